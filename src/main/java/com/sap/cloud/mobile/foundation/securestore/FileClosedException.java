package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;

/**
 * RuntimeException subclass to indicate an issue with the Secure Database file or its state.
 *
 */
public class FileClosedException extends SecureStoreException {

    /**
     * Thrown when a result set's cursor or the store's database is closed.
     */
    public FileClosedException(@NonNull String message) {
        super(message);
    }
}
