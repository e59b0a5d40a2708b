// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NotImplementedException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NotImplementedException extends FatalException {
    public NotImplementedException() {
        super();
    }

    protected NotImplementedException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static NotImplementedException withMessage(@NonNull String message) {
        NotImplementedException result = new NotImplementedException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static NotImplementedException withCause(@NonNull Throwable cause) {
        NotImplementedException result = new NotImplementedException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }
}
