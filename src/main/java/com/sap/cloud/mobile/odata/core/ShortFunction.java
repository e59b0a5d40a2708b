/*
 * Formats short values through IntFunction, with radix 10 by default, and widens a short to its
 * unsigned value.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * <code>short</code> function.
 */
public abstract class ShortFunction {
    @NonNull
    @NotNull
    public static String toString(short value) {
        return ShortFunction.toString(value, 10);
    }

    @NonNull
    @NotNull
    public static String toString(short value, int radix) {
        return IntFunction.toString(value, radix);
    }

    public static int toUnsigned(short value) {
        // The mask removes sign extension, so (short) -1 gives 65535.
        return value & 0x0000ffff;
    }
}
