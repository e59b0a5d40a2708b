// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.LoggerFactory (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Gives loggers that write through slf4j. */
public abstract class LoggerFactory {
    @NonNull
    public static Logger getLogger(@NonNull String name) {
        return new Slf4jLogger(org.slf4j.LoggerFactory.getLogger(name));
    }

    static class Slf4jLogger extends Logger {
        @NonNull private final org.slf4j.Logger log_;

        Slf4jLogger(@NonNull org.slf4j.Logger log) {
            log_ = log;
        }

        @Override public void trace(@NonNull String message) { log_.trace(message); }
        @Override public void debug(@NonNull String message) { log_.debug(message); }
        @Override public void info(@NonNull String message) { log_.info(message); }
        @Override public void warn(@NonNull String message) { log_.warn(message); }
        @Override public void warn(@NonNull String message, @Nullable Throwable cause) { log_.warn(message, cause); }
        @Override public void error(@NonNull String message) { log_.error(message); }
        @Override public void error(@NonNull String message, @Nullable Throwable cause) { log_.error(message, cause); }
    }
}
