// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.DoubleFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class DoubleFunction {
    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static boolean isInfinite(double value) {
        return Double.isInfinite(value);
    }

    /** The value with exactly {@code digits} digits after the point, such as toFixed(4.0, 2) = "4.00". */
    @NonNull
    public static String toFixed(double value, int digits) {
        return new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** The value in exponent notation, such as "1.5E10". */
    @NonNull
    public static String toExponential(double value) {
        String text = String.format(java.util.Locale.ROOT, "%.17E", value);
        return trimExponential(text);
    }

    @NonNull
    static String trimExponential(@NonNull String text) {
        int e = text.indexOf('E');
        String mantissa = text.substring(0, e);
        String exponent = text.substring(e + 1);
        if (mantissa.indexOf('.') >= 0) {
            while (mantissa.endsWith("0")) {
                mantissa = mantissa.substring(0, mantissa.length() - 1);
            }
            if (mantissa.endsWith(".")) {
                mantissa = mantissa + "0";
            }
        }
        int exp = Integer.parseInt(exponent.startsWith("+") ? exponent.substring(1) : exponent);
        return mantissa + "E" + exp;
    }
}
