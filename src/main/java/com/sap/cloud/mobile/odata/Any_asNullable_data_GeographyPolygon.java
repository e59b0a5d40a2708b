/*
 * Casts an untyped value to GeographyPolygon where null is allowed: null stays null, a
 * GeographyPolygon is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyPolygon {
    @Nullable
    public static GeographyPolygon cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyPolygon))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyPolygon");

        return ((GeographyPolygon) obj);
    }
}
