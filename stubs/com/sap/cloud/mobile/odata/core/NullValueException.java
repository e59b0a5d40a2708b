// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NullValueException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NullValueException extends FatalException {
    public NullValueException() {
        super();
    }

    protected NullValueException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static NullValueException withMessage(@NonNull String message) {
        NullValueException result = new NullValueException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static NullValueException withCause(@NonNull Throwable cause) {
        NullValueException result = new NullValueException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message == null ? "Unexpected null value." : message;
    }
}
