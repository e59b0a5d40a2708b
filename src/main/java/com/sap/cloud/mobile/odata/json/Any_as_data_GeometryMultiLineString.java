/*
 * Verifies that an object is a GeometryMultiLineString and returns it under that type; any other
 * object raises CastException naming the fully qualified class, and so does a null argument, since
 * instanceof is false for null.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryMultiLineString;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_GeometryMultiLineString {

    @NonNull
    @NotNull

    public static GeometryMultiLineString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof GeometryMultiLineString)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeometryMultiLineString");

        }

        return (GeometryMultiLineString) object;
    }

}
