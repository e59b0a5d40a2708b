/*
 * Casts an object to CsdlAssociation; a null argument fails the instanceof test too, so it raises
 * CastException rather than returning null.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_CsdlAssociation {

    public static @NonNull CsdlAssociation cast(@Nullable Object v) {
        if (!(v instanceof CsdlAssociation)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.CsdlAssociation");
        }
        return (CsdlAssociation) v;
    }
}
