package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Exception which are thrown when trying to deserialize an object.
 *
 */

public class TypeConversionException extends SecureStoreException {

    /**
     * Wraps the original failure as the cause.
     */
    public TypeConversionException(@NonNull String message, @Nullable Throwable ex) {
        super(message, ex);
    }

    /**
     * For conversion failures that have no underlying exception.
     */
    public TypeConversionException(@NonNull String message) {
        super(message);
    }
}
