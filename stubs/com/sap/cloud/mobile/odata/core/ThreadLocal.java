// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ThreadLocal (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A value per thread. */
public class ThreadLocal<T> extends java.lang.ThreadLocal<T> {
    public ThreadLocal() {
        super();
    }
}
