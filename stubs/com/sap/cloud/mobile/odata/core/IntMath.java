// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.IntMath (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

public abstract class IntMath {
    public static int abs(int value) {
        return Math.abs(value);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }
}
