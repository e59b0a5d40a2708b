// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.DebugConsole (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Diagnostic output of the runtime, written to the "OData" log. */
public abstract class DebugConsole {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("OData");

    public static void warn(@NonNull String message) {
        LOG.warn(message);
    }

    public static void error(@NonNull String message, @Nullable Throwable error) {
        LOG.error(message, error);
    }
}
