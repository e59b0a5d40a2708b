package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Exceptions which are thrown when failing to commit a transaction.
 *
 */
public class TransactionFailureException extends SecureStoreException {

    /**
     * Public subclass, so callers outside the package can catch commit failures specifically.
     */
    public TransactionFailureException(@NonNull String message, @Nullable Throwable ex) {
        super(message, ex);
    }
}
