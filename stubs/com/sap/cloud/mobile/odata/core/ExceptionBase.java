// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ExceptionBase (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Base of the runtime's exceptions. The message and the cause may be set after construction
 * (the static factories of the subclasses do so).
 */
public class ExceptionBase extends RuntimeException {
    @Nullable private String message_;
    @Nullable private Throwable cause_;

    public ExceptionBase() {
        super();
    }

    protected ExceptionBase(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
        message_ = message;
        cause_ = cause;
    }

    @Override
    @Nullable
    public String getMessage() {
        return message_;
    }

    @Override
    @Nullable
    public synchronized Throwable getCause() {
        return cause_;
    }

    public void setMessage(@Nullable String message) {
        message_ = message;
    }

    public void setCause(@Nullable Throwable cause) {
        cause_ = cause;
    }
}
