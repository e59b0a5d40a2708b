/*
 * Casts an object to the nested CsdlAssociationMap.Entry type, throwing CastException with that
 * dotted name when the object is null or not an Entry.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlAssociationMap_Entry {

    public static @NonNull CsdlAssociationMap.Entry cast(@Nullable Object v) {
        if (!(v instanceof CsdlAssociationMap.Entry)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlAssociationMap.Entry");
        }
        return (CsdlAssociationMap.Entry) v;
    }
}
