/*
 * Casts an untyped value to GeographyMultiPoint for nullable slots; null passes through, a
 * GeographyMultiPoint is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyMultiPoint {
    @Nullable
    public static GeographyMultiPoint cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyMultiPoint))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyMultiPoint");

        return ((GeographyMultiPoint) obj);
    }
}
