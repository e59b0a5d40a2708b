package com.sap.cloud.mobile.foundation.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * EncryptionError class representing any failed encryption-related operations.
 */
public final class EncryptionError extends Exception {

    /**
     * Constructor with upstream exception.
     * @param message the message
     * @param e the exception
     */
    public EncryptionError(@NonNull String message, @Nullable Throwable e) {
        // The cause may be null, in which case getCause() returns null.
        super(message, e);
    }

    /**
     * Constructor.
     * @param message the message
     */
    public EncryptionError(@NonNull String message) {
        super(message);
    }
}
