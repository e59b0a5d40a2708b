/*
 * Casts an untyped value to GeometryPolygon where null is allowed: null stays null, a
 * GeometryPolygon is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryPolygon {
    @Nullable
    public static GeometryPolygon cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryPolygon))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryPolygon");

        return ((GeometryPolygon) obj);
    }
}
