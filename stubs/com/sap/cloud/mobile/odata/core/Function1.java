// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Function1 (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A function of one argument. */
public interface Function1<A, R> {
    R call(A value);
}
