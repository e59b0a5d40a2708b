/*
 * Narrows an Object to ComplexType for the JSON code, reporting a mismatch as CastException rather
 * than a plain ClassCastException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_ComplexType {

    @NonNull
    @NotNull

    public static ComplexType cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null fails this test as well, so it is rejected, never returned.
        if (!(object instanceof ComplexType)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ComplexType");

        }

        return (ComplexType) object;
    }

}
