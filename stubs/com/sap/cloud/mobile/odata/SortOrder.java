// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.SortOrder (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

/** The direction of a sort item. */
public abstract class SortOrder {
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;
}
