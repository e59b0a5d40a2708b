// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Action1 (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A callback with one argument. */
public interface Action1<T> {
    void call(T value);
}
