/*
 * Narrows an untyped object to ShortValue, returning it when the runtime type matches and throwing
 * a cast error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link ShortValue}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_ShortValue {
    @NonNull @NotNull
    public static ShortValue cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null also fails this test and throws, since instanceof is false for null.
        if (!(object instanceof ShortValue)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ShortValue");

        return (ShortValue)object;
    }
}
