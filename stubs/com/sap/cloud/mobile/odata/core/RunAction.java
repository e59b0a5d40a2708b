// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.RunAction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A deferred action (such as closing a request), run once when its owner is done. */
public abstract class RunAction {
    public abstract void run();
}
