/*
 * Unchecked base exception that TransactionFailureException and TypeConversionException extend, so
 * callers need not declare or catch it.
 */
package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base exception.
 */
class SecureStoreException extends RuntimeException {

    /**
     * Keeps the underlying failure as the cause.
     */
    SecureStoreException(@NonNull String message, @Nullable Throwable ex) {
        super(message, ex);
    }

    SecureStoreException(@NonNull String message) {
        super(message);
    }
}
