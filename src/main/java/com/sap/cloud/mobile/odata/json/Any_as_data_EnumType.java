/*
 * Turns an Object into an EnumType, throwing CastException with the full target name for any other
 * type or for null.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_EnumType {

    @NonNull
    @NotNull

    public static EnumType cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof EnumType)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EnumType");

        }

        return (EnumType) object;
    }

}
