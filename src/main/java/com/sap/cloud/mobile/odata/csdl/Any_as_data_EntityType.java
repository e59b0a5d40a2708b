/*
 * Casts an object to EntityType, throwing CastException with the full type name when it is null or
 * of any other class.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_EntityType {

    public static @NonNull EntityType cast(@Nullable Object v) {
        if (!(v instanceof EntityType)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.EntityType");
        }
        return (EntityType) v;
    }
}
