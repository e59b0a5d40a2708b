/*
 * Casts an untyped value to EntityValue where null is allowed: null stays null, an EntityValue is
 * returned as is, anything else throws CastException.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_EntityValue {
    @Nullable
    public static EntityValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof EntityValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.EntityValue");

        return ((EntityValue) obj);
    }
}
