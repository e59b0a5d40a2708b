/*
 * Converts an Object to DoubleValue, turning a type mismatch into CastException with the expected
 * class name instead of a ClassCastException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DoubleValue;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_DoubleValue {

    @NonNull
    @NotNull

    public static DoubleValue cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null also fails this check, so the method never returns null.
        if (!(object instanceof DoubleValue)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.DoubleValue");

        }

        return (DoubleValue) object;
    }

}
