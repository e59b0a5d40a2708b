// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Action0 (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A callback without arguments. */
public interface Action0 {
    void call();
}
