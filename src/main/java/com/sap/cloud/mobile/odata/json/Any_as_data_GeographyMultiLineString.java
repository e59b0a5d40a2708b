/*
 * Checks that an object is a GeographyMultiLineString and returns it typed as one; otherwise it
 * throws CastException naming that class, and a null argument takes the same failing path.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyMultiLineString;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyMultiLineString {

    @NonNull
    @NotNull

    public static GeographyMultiLineString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof GeographyMultiLineString)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyMultiLineString");

        }

        return (GeographyMultiLineString) object;
    }

}
