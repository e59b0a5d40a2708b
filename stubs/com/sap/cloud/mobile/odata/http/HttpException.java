// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataServiceException;

/** A request that could not be sent or answered (no connection, I/O failure). */
public class HttpException extends DataServiceException {
    protected HttpException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    /** The failure {@code cause} while talking to {@code message} (such as the server's scheme and authority). */
    @NonNull
    public static HttpException withCauseAndMessage(@NonNull Throwable cause, @NonNull String message) {
        String text = "HTTP request to " + message + " failed: " + cause.getMessage();
        HttpException result = new HttpException(text, cause);
        result.setMessage(text);
        result.setCause(cause);
        return result;
    }
}
