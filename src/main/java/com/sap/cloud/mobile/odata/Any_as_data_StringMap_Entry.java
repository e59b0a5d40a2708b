/*
 * Narrows an object to the nested StringMap.Entry type, returning the same reference on a match
 * and throwing a cast error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link StringMap.Entry}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_StringMap_Entry {
    @NonNull @NotNull
    public static StringMap.Entry cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof and throws; the message carries the nested type's dotted name.
        if (!(object instanceof StringMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.StringMap.Entry");

        return (StringMap.Entry)object;
    }
}
