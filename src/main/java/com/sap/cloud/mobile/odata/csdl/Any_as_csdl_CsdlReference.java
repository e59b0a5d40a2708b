/*
 * Checked cast to CsdlReference; the @NonNull result is guaranteed because null fails instanceof
 * and leads to CastException.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlReference {

    public static @NonNull CsdlReference cast(@Nullable Object v) {
        if (!(v instanceof CsdlReference)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlReference");
        }
        return (CsdlReference) v;
    }
}
