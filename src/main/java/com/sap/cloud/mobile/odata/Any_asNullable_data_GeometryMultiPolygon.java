/*
 * Casts an untyped value to GeometryMultiPolygon where null is allowed: null stays null, a
 * GeometryMultiPolygon is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryMultiPolygon {
    @Nullable
    public static GeometryMultiPolygon cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryMultiPolygon))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryMultiPolygon");

        return ((GeometryMultiPolygon) obj);
    }
}
