/*
 * Casts an untyped value to GeometryLineString for nullable slots; null passes through, a
 * GeometryLineString is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryLineString {
    @Nullable
    public static GeometryLineString cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryLineString))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryLineString");

        return ((GeometryLineString) obj);
    }
}
