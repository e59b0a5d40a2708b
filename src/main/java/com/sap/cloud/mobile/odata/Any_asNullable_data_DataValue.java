/*
 * Casts an untyped value to DataValue where null is allowed: null stays null, a DataValue is
 * returned as is, anything else throws CastException.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_DataValue {
    @Nullable
    public static DataValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof DataValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.DataValue");

        return ((DataValue) obj);
    }
}
