/*
 * Casts an untyped value to GeographyPoint for nullable slots; null passes through, a
 * GeographyPoint is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyPoint {
    @Nullable
    public static GeographyPoint cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyPoint))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyPoint");

        return ((GeographyPoint) obj);
    }
}
