// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.ExceptionBase;

/** Base of the data-layer exceptions (storage, stream, cancelled request, service errors). */
public class DataException extends ExceptionBase {
    public DataException() {
        super();
    }

    protected DataException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static DataException withMessage(@NonNull String message) {
        DataException result = new DataException(message, null);
        result.setMessage(message);
        return result;
    }
}
