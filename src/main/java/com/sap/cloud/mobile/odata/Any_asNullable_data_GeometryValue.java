/*
 * Casts an untyped value to GeometryValue for nullable slots; null passes through, a GeometryValue
 * is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryValue {
    @Nullable
    public static GeometryValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryValue");

        return ((GeometryValue) obj);
    }
}
