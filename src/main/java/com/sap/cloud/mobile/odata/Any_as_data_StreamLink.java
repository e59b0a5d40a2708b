/*
 * Narrows an untyped object to StreamLink, returning it when it matches and throwing a cast error
 * otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link StreamLink}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_StreamLink {
    @NonNull @NotNull
    public static StreamLink cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // A null argument fails the instanceof test and so throws rather than being returned.
        if (!(object instanceof StreamLink)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.StreamLink");

        return (StreamLink)object;
    }
}
