// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.InstanceLogger (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A logger for one instance (such as one named provider): prefixes each message with the instance name. */
public class InstanceLogger extends Logger {
    @NonNull private final String name_;
    @NonNull private final Logger logger_;

    public InstanceLogger(@NonNull String name, @NonNull Logger logger) {
        name_ = name;
        logger_ = logger;
    }

    private String prefix(String message) {
        return "[" + name_ + "] " + message;
    }

    @Override public void trace(@NonNull String message) { logger_.trace(prefix(message)); }
    @Override public void debug(@NonNull String message) { logger_.debug(prefix(message)); }
    @Override public void info(@NonNull String message) { logger_.info(prefix(message)); }
    @Override public void warn(@NonNull String message) { logger_.warn(prefix(message)); }
    @Override public void warn(@NonNull String message, @Nullable Throwable cause) { logger_.warn(prefix(message), cause); }
    @Override public void error(@NonNull String message) { logger_.error(prefix(message)); }
    @Override public void error(@NonNull String message, @Nullable Throwable cause) { logger_.error(prefix(message), cause); }
}
