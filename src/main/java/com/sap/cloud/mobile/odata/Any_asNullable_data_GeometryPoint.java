/*
 * Casts an untyped value to GeometryPoint for nullable slots; null passes through, a GeometryPoint
 * is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryPoint {
    @Nullable
    public static GeometryPoint cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryPoint))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryPoint");

        return ((GeometryPoint) obj);
    }
}
