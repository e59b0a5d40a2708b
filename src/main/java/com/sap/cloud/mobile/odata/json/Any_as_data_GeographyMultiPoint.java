/*
 * Narrows an Object to GeographyMultiPoint, turning a failed type check into CastException rather
 * than a plain ClassCastException.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyMultiPoint;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyMultiPoint {

    @NonNull
    @NotNull

    public static GeographyMultiPoint cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null fails this check too, which keeps the @NonNull result promise.
        if (!(object instanceof GeographyMultiPoint)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyMultiPoint");

        }

        return (GeographyMultiPoint) object;
    }

}
