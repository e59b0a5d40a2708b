package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * <code>String</code> equality.
 */
public abstract class StringEquality {
    /**
     * Ignore-case string equality.
     */
    @NonNull
    @NotNull
    public static final Equality ignoreCase = new StringEqualityIgnoreCase();
}
