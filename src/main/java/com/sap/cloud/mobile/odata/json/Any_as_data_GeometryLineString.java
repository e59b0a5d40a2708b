/*
 * Turns an untyped object into a GeometryLineString, throwing CastException with the expected
 * class name when the object is something else.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryLineString;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeometryLineString {

    @NonNull
    @NotNull

    public static GeometryLineString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Null also fails this test, which keeps the @NonNull promise.
        if (!(object instanceof GeometryLineString)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeometryLineString");

        }

        return (GeometryLineString) object;
    }

}
