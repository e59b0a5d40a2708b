/*
 * Casts a generic object to GeographyCollection for JSON handling, with a mismatch raised as
 * CastException naming the fully qualified target type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeographyCollection;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeographyCollection {

    @NonNull
    @NotNull

    public static GeographyCollection cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // A null argument fails here too, so null is never returned.
        if (!(object instanceof GeographyCollection)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyCollection");

        }

        return (GeographyCollection) object;
    }

}
