/*
 * Casts an object to GeographyValue, throwing CastException with the full class name for any other
 * type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyValue;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyValue {

    @NonNull
    @NotNull

    public static GeographyValue cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // A null argument also fails here, so the result is never null.
        if (!(object instanceof GeographyValue)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyValue");

        }

        return (GeographyValue) object;
    }

}
