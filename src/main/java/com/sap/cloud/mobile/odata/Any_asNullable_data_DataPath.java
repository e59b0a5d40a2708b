/*
 * Casts an untyped value to DataPath for nullable slots; null passes through, a DataPath is
 * returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_DataPath {
    @Nullable
    public static DataPath cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof DataPath))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.DataPath");

        return ((DataPath) obj);
    }
}
