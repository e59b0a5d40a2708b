/*
 * Casts an untyped value to EnumValue for nullable slots; null passes through, an EnumValue is
 * returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_EnumValue {
    @Nullable
    public static EnumValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof EnumValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.EnumValue");

        return ((EnumValue) obj);
    }
}
