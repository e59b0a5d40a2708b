/*
 * Converts an untyped object to MapFromString, throwing CastException with the target's full class
 * name when the object is of another type.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.MapFromString;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
abstract class Any_as_core_MapFromString {

    @NonNull
    @NotNull

    public static MapFromString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // instanceof is false for null, so a null argument throws too and the result is never
        // null.
        if (!(object instanceof MapFromString)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.core.MapFromString");

        }

        return (MapFromString) object;
    }

}
