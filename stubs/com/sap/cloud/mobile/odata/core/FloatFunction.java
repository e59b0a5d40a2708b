// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.FloatFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class FloatFunction {
    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }

    public static boolean isInfinite(float value) {
        return Float.isInfinite(value);
    }

    @NonNull
    public static String toExponential(float value) {
        return DoubleFunction.trimExponential(String.format(java.util.Locale.ROOT, "%.8E", value));
    }
}
