// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataSchemaException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Metadata (a schema) that is invalid or does not hold what is asked for. */
public class DataSchemaException extends DataException {
    public DataSchemaException() {
        super();
    }

    protected DataSchemaException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static DataSchemaException withMessage(@NonNull String message) {
        DataSchemaException result = new DataSchemaException(message, null);
        result.setMessage(message);
        return result;
    }
}
