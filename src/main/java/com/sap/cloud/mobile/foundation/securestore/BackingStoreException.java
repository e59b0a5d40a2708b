package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * RuntimeException subclass to indicate an issue with backing store operations like sql errors.
 * Most likely this is not recoverable.
 */
public class BackingStoreException extends SecureStoreException {

    /**
     * Keeps the underlying cause, such as an SQLiteException, so callers can inspect the original
     * database error.
     */
    public BackingStoreException(@NonNull String message, @Nullable Throwable e) {
        super(message, e);
    }

    public BackingStoreException(@NonNull String message) {
        super(message);
    }
}
