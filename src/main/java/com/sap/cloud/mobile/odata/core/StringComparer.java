package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * <code>String</code> comparers.
 */
public abstract class StringComparer {
    /**
     * Ignore-case string comparer.
     */
    @NonNull
    @NotNull
    public static final Comparer ignoreCase = new StringComparerIgnoreCase();
}
