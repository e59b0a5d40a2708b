/*
 * Normalizes nullable strings. ifNull substitutes a fallback for null, and the other three methods
 * build on it so that null and zero-length strings are treated alike.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * <code>String</code> default.
 */
public abstract class StringDefault {
    @NonNull
    @NotNull
    public static String emptyIfNull(@Nullable @org.jetbrains.annotations.Nullable String sop) {
        return StringDefault.ifNull(sop, "");
    }

    @NonNull
    @NotNull
    public static String ifEmpty(@Nullable @org.jetbrains.annotations.Nullable String sop,
            @NonNull @NotNull String ifEmpty) {
        String sop2 = StringDefault.ifNull(sop, "");
        // Null counts as empty here, so both null and a zero-length string yield ifEmpty; any
        // other string is returned unchanged.
        return (sop2.length() == 0) ? ifEmpty : sop2;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    public static String nullIfEmpty(@Nullable @org.jetbrains.annotations.Nullable String sop) {
        if (sop == null) {
            return null;
        }
        // The reverse of emptyIfNull: a zero-length string becomes null, and non-empty strings
        // pass through.
        return (sop.length() == 0) ? null : sop;
    }

    @NonNull
    @NotNull
    public static String ifNull(@Nullable @org.jetbrains.annotations.Nullable String sop,
            @NonNull @NotNull String ifNull) {
        return (sop == null) ? ifNull : sop;
    }
}
