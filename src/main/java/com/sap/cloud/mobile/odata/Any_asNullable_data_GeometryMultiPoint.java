/*
 * Casts an untyped value to GeometryMultiPoint for nullable slots; null passes through, a
 * GeometryMultiPoint is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GeometryMultiPoint {
    @Nullable
    public static GeometryMultiPoint cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GeometryMultiPoint))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GeometryMultiPoint");

        return ((GeometryMultiPoint) obj);
    }
}
