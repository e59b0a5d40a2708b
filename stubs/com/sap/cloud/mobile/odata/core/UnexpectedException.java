// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UnexpectedException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class UnexpectedException extends FatalException {
    public UnexpectedException() {
        super();
    }

    protected UnexpectedException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static UnexpectedException withMessage(@NonNull String message) {
        UnexpectedException result = new UnexpectedException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static UnexpectedException withCause(@NonNull Throwable cause) {
        UnexpectedException result = new UnexpectedException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }
}
