/*
 * Casts an untyped value to GeometryMultiLineString where null is allowed: null stays null, a
 * GeometryMultiLineString is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryMultiLineString {
    @Nullable
    public static GeometryMultiLineString cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryMultiLineString))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryMultiLineString");

        return ((GeometryMultiLineString) obj);
    }
}
