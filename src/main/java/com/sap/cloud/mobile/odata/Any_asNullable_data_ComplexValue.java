/*
 * Casts an untyped value to ComplexValue where null is allowed: null comes back as null, a
 * ComplexValue is returned as is, anything else throws CastException.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

@SuppressWarnings("all")
abstract class Any_asNullable_data_ComplexValue {
    @Nullable
    public static ComplexValue cast(@Nullable Object obj) {
        if (obj == null)
            return null;

        if (!(obj instanceof ComplexValue))
            throw CastException.cannotCast(obj, "com.sap.cloud.mobile.odata.ComplexValue");

        return ((ComplexValue) obj);
    }
}
