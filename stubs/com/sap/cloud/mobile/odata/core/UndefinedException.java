// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UndefinedException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class UndefinedException extends FatalException {
    public UndefinedException() {
        super();
    }

    protected UndefinedException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static UndefinedException withMessage(@NonNull String message) {
        UndefinedException result = new UndefinedException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static UndefinedException withCause(@NonNull Throwable cause) {
        UndefinedException result = new UndefinedException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }
}
