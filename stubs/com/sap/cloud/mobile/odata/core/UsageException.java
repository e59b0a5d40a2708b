// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UsageException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class UsageException extends FatalException {
    public UsageException() {
        super();
    }

    protected UsageException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static UsageException withMessage(@NonNull String message) {
        UsageException result = new UsageException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static UsageException withCause(@NonNull Throwable cause) {
        UsageException result = new UsageException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }
}
