/*
 * Narrows an untyped object to FloatValue, reporting a wrong type through CastException that names
 * the expected class.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.FloatValue;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_FloatValue {

    @NonNull
    @NotNull

    public static FloatValue cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null input fails the instanceof test and throws as well.
        if (!(object instanceof FloatValue)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.FloatValue");

        }

        return (FloatValue) object;
    }

}
