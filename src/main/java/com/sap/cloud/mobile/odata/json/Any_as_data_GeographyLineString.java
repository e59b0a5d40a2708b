/*
 * Converts an untyped value to GeographyLineString, throwing CastException with the expected class
 * name when the value has another type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyLineString;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyLineString {

    @NonNull
    @NotNull

    public static GeographyLineString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // instanceof rejects null, so null input throws instead of passing through.
        if (!(object instanceof GeographyLineString)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyLineString");

        }

        return (GeographyLineString) object;
    }

}
