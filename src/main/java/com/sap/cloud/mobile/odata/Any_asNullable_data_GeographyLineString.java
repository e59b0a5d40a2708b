/*
 * Casts an untyped value to GeographyLineString for nullable slots; null passes through, a
 * GeographyLineString is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyLineString {
    @Nullable
    public static GeographyLineString cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyLineString))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyLineString");

        return ((GeographyLineString) obj);
    }
}
