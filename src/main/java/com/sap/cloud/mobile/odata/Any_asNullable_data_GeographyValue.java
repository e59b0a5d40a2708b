/*
 * Casts an untyped value to GeographyValue for nullable slots; null passes through, a
 * GeographyValue is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyValue {
    @Nullable
    public static GeographyValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyValue");

        return ((GeographyValue) obj);
    }
}
