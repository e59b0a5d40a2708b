/*
 * Converts an Object to GeographyPoint, reporting any mismatch as CastException that names the
 * expected class.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyPoint;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyPoint {

    @NonNull
    @NotNull

    public static GeographyPoint cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Because instanceof is false for null, null input throws too.
        if (!(object instanceof GeographyPoint)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyPoint");

        }

        return (GeographyPoint) object;
    }

}
