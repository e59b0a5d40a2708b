// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.StringCache (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** One-character strings for the characters 0 to 255, shared so that no new string is made for them. */
public abstract class StringCache {
    public static final String[] CHAR_VALUES = new String[256];

    static {
        for (int i = 0; i < 256; i++) {
            CHAR_VALUES[i] = String.valueOf((char) i).intern();
        }
    }
}
