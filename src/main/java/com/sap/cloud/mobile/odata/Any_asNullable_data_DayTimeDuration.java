/*
 * Casts an untyped value to DayTimeDuration for nullable slots; null passes through, a
 * DayTimeDuration is returned unchanged, and any other object raises CastException.cannotCast.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_DayTimeDuration {
    @Nullable
    public static DayTimeDuration cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof DayTimeDuration))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.DayTimeDuration");

        return ((DayTimeDuration) obj);
    }
}
