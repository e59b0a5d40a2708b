/*
 * Overflow error type under FatalException. The message-and-cause constructor is open only to
 * subclasses and this package; the no-argument one is open to all.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Overflow exception.
 */
public class OverflowException extends FatalException {
    protected OverflowException(@Nullable @org.jetbrains.annotations.Nullable String message,
            @Nullable @org.jetbrains.annotations.Nullable Throwable cause) {
        super(message, cause);
    }

    public OverflowException() {
    }
}
