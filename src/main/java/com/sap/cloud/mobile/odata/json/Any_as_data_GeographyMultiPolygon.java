/*
 * Casts an arbitrary object to GeographyMultiPolygon for the JSON code, raising CastException with
 * the fully qualified target name when the object is of a different type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyMultiPolygon;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyMultiPolygon {

    @NonNull
    @NotNull

    public static GeographyMultiPolygon cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof GeographyMultiPolygon)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyMultiPolygon");

        }

        return (GeographyMultiPolygon) object;
    }

}
