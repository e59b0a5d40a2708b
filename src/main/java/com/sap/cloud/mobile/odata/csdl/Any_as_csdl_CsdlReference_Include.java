/*
 * Casts an object to the nested CsdlReference.Include type, throwing CastException naming it
 * whenever the object is null or of another class.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlReference_Include {

    public static @NonNull CsdlReference.Include cast(@Nullable Object v) {
        if (!(v instanceof CsdlReference.Include)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlReference.Include");
        }
        return (CsdlReference.Include) v;
    }
}
