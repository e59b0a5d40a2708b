/*
 * Narrows an untyped value to GeographyPolygon, raising CastException naming the target type when
 * the check fails.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyPolygon;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyPolygon {

    @NonNull
    @NotNull

    public static GeographyPolygon cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null fails this test as well, so it is rejected, never returned.
        if (!(object instanceof GeographyPolygon)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyPolygon");

        }

        return (GeographyPolygon) object;
    }

}
