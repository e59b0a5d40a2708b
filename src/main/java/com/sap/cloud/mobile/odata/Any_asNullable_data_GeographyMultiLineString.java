/*
 * Casts an untyped value to GeographyMultiLineString where null is allowed: null stays null, a
 * GeographyMultiLineString is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeographyMultiLineString {
    @Nullable
    public static GeographyMultiLineString cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeographyMultiLineString))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeographyMultiLineString");

        return ((GeographyMultiLineString) obj);
    }
}
