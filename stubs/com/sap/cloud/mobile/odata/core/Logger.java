// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Logger (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A named log. */
public abstract class Logger {
    public abstract void trace(@NonNull String message);

    public abstract void debug(@NonNull String message);

    public abstract void info(@NonNull String message);

    public abstract void warn(@NonNull String message);

    public abstract void warn(@NonNull String message, @Nullable Throwable cause);

    public abstract void error(@NonNull String message);

    public abstract void error(@NonNull String message, @Nullable Throwable cause);
}
