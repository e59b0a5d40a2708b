/*
 * Checked cast to CsdlNavigation: the argument comes back unchanged when it matches, otherwise
 * CastException is thrown, null included.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlNavigation {

    public static @NonNull CsdlNavigation cast(@Nullable Object v) {
        if (!(v instanceof CsdlNavigation)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlNavigation");
        }
        return (CsdlNavigation) v;
    }
}
