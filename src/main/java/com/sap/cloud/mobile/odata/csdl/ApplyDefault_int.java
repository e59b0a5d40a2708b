/*
 * Unboxes v through NullableInt.getValue, falling back to the default d only when v is null.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.NullableInt;

abstract class ApplyDefault_int {

    public static int ifNull(@Nullable Integer v, int d) {
        if (v == null) return d;
        return NullableInt.getValue(v);
    }
}
