// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataFormatException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Text (JSON, XML, CSDL, query) that is not in the expected format. */
public class DataFormatException extends DataException {
    public DataFormatException() {
        super();
    }

    protected DataFormatException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static DataFormatException withMessage(@NonNull String message) {
        DataFormatException result = new DataFormatException(message, null);
        result.setMessage(message);
        return result;
    }
}
