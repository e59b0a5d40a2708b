// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.BinaryFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.util.Arrays;

public abstract class BinaryFunction {
    /** The bytes from {@code start} (inclusive) to {@code end} (exclusive). */
    @NonNull
    public static byte[] slice(@NonNull byte[] value, int start, int end) {
        int s = Math.max(0, Math.min(start, value.length));
        int e = Math.max(s, Math.min(end, value.length));
        return Arrays.copyOfRange(value, s, e);
    }
}
