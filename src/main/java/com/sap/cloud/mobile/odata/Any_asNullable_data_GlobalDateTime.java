/*
 * Casts an untyped value to GlobalDateTime where null is allowed: null stays null, a
 * GlobalDateTime is returned as is, and anything else throws CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_GlobalDateTime {
    @Nullable
    public static GlobalDateTime cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof GlobalDateTime))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.GlobalDateTime");

        return ((GlobalDateTime) obj);
    }
}
