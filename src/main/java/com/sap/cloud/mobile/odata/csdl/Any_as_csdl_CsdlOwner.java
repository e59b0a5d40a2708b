/*
 * Returns the argument typed as CsdlOwner, or throws CastException naming that type when the
 * argument is null or unrelated.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlOwner {

    public static @NonNull CsdlOwner cast(@Nullable Object v) {
        if (!(v instanceof CsdlOwner)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlOwner");
        }
        return (CsdlOwner) v;
    }
}
