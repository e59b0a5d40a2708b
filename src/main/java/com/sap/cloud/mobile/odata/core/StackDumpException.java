/*
 * Package-private exception under ExceptionBase. Its message-and-cause constructor is open to
 * subclasses and this package, and it also has a no-argument one.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Stack dumper exception.
 */
class StackDumpException extends ExceptionBase {
    protected StackDumpException(@Nullable @org.jetbrains.annotations.Nullable String message,
            @Nullable @org.jetbrains.annotations.Nullable Throwable cause) {
        super(message, cause);
    }

    public StackDumpException() {
    }
}
