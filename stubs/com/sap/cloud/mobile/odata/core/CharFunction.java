// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.CharFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class CharFunction {
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isHexDigit(char ch) {
        return isDigit(ch) || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
    }

    public static boolean isLowerCase(char ch) {
        return Character.isLowerCase(ch);
    }

    public static boolean isUpperCase(char ch) {
        return Character.isUpperCase(ch);
    }

    @NonNull
    public static String toString(char ch) {
        return String.valueOf(ch);
    }

    /** The Unicode notation of a character, such as "U+0041". */
    @NonNull
    public static String unicodePlus(char ch) {
        return String.format("U+%04X", (int) ch);
    }
}
