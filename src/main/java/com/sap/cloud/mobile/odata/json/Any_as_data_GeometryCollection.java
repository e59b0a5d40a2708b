/*
 * Checks and casts a generic object to GeometryCollection, signalling a mismatch with
 * CastException naming the fully qualified target type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryCollection;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeometryCollection {

    @NonNull
    @NotNull

    public static GeometryCollection cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // instanceof rejects null, so null input throws instead of being returned.
        if (!(object instanceof GeometryCollection)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeometryCollection");

        }

        return (GeometryCollection) object;
    }

}
