/*
 * Narrows an object to the nested SimpleTypeMap.Entry type, returning the same reference on a
 * match and throwing a cast error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link SimpleTypeMap.Entry}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_SimpleTypeMap_Entry {
    @NonNull @NotNull
    public static SimpleTypeMap.Entry cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // instanceof is false for null, so null input throws; the message uses the nested type's
        // dotted name.
        if (!(object instanceof SimpleTypeMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.SimpleTypeMap.Entry");

        return (SimpleTypeMap.Entry)object;
    }
}
