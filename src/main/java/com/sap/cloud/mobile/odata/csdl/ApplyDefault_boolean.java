/*
 * Unboxes v through NullableBoolean.getValue when present, returning the default d only when v is
 * null.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.NullableBoolean;

abstract class ApplyDefault_boolean {

    public static boolean ifNull(@Nullable Boolean v, boolean d) {
        if (v == null) return d;
        return NullableBoolean.getValue(v);
    }
}
