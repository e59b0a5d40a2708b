// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.LongOperator (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

public abstract class LongOperator {
    public static int compare(long a, long b) {
        return a == b ? 0 : a < b ? -1 : 1;
    }
}
