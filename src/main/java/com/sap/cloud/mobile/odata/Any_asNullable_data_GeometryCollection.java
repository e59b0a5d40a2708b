/*
 * Casts an untyped value to GeometryCollection where null is allowed: null stays null, a
 * GeometryCollection is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryCollection {
    @Nullable
    public static GeometryCollection cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryCollection))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryCollection");

        return ((GeometryCollection) obj);
    }
}
