package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An Exception to indicate an issue when opening the database.
 */
public class OpenFailureException extends Exception {

    /**
     * Checked, unlike the store's other exceptions, so callers must handle a failed open.
     */
    public OpenFailureException(@NonNull String message, @Nullable Throwable e) {
        super(message, e);
    }
}
