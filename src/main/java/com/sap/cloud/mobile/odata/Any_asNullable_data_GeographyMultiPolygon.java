/*
 * Casts an untyped value to GeographyMultiPolygon where null is allowed: null stays null, a
 * GeographyMultiPolygon is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyMultiPolygon {
    @Nullable
    public static GeographyMultiPolygon cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyMultiPolygon))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyMultiPolygon");

        return ((GeographyMultiPolygon) obj);
    }
}
