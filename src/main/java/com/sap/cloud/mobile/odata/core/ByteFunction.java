/*
 * Formats a byte through IntFunction as a sign-extended int, and widens it to unsigned, so
 * (byte)0xFF gives 255.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class ByteFunction {
    @NonNull public static String toString(byte value) { return toString(value, 10); }

    @NonNull public static String toString(byte value, int radix) { return IntFunction.toString(value, radix); }

    public static int toUnsigned(byte value) {
        return 0xFF & value;
    }
}
