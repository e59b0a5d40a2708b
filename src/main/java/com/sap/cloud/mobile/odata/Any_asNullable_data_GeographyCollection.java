/*
 * Casts an untyped value to GeographyCollection where null is allowed: null stays null, a
 * GeographyCollection is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyCollection {
    @Nullable
    public static GeographyCollection cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyCollection))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyCollection");

        return ((GeographyCollection) obj);
    }
}
