// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Base16Binary (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** Hexadecimal digits: value of a digit character, digit character of a value. */
public abstract class Base16Binary {
    private static final String DIGITS = "0123456789ABCDEF";

    /** The value (0 to 15) of a hex digit, or -1 if {@code ch} is not one. */
    public static int getCharAsInt(char ch) {
        return Character.digit(ch, 16);
    }

    /** The (upper case) hex digit of a value from 0 to 15. */
    public static char getIntAsChar(int value) {
        return DIGITS.charAt(value & 15);
    }
}
