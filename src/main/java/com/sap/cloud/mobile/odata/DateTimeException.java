package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/**
 * Date algorithm error.
 *
 */
class DateTimeException extends com.sap.cloud.mobile.odata.core.ExceptionBase {

    /** Default constructor. */
    public DateTimeException() {
    }

    /**
     * Constructor with error message and cause.
     * @param message error message
     * @param cause exception cause
     */
    protected DateTimeException(@Nullable String message, @Nullable Throwable cause) {
        // Protected, so only subclasses pass a message and cause. badValue uses the default
        // constructor.
        super(message, cause);
    }

}
