package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;

/**
 * RuntimeException subclass to indicate an issue with the Secure Database file.
 *
 */
public class FileMissingException extends SecureStoreException {

    /**
     * Thrown when the store has no database handle or its file is absent.
     */
    public FileMissingException(@NonNull String message) {
        super(message);
    }
}
