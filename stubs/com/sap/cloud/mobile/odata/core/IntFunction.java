// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.IntFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class IntFunction {
    @NonNull
    public static String toString(int value) {
        return Integer.toString(value);
    }

    /** The value in the given radix (2 to 36), lower case digits. */
    @NonNull
    public static String toString(int value, int radix) {
        return Integer.toString(value, radix);
    }
}
