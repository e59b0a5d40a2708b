// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataFormatException;

/** JSON text that is not valid, or not of the expected form. */
public class JsonException extends DataFormatException {
    public JsonException() {
        super();
    }

    protected JsonException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static JsonException withMessage(@NonNull String message) {
        JsonException result = new JsonException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static JsonException withCause(@NonNull Throwable cause) {
        JsonException result = new JsonException(cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }
}
