// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataServiceException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A failed request to a data service: the HTTP status (0 if none), the message, the service's error. */
public class DataServiceException extends DataException {
    private int status_;
    @Nullable private ErrorResponse response_;

    public DataServiceException() {
        super();
    }

    protected DataServiceException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static DataServiceException withMessage(@NonNull String message) {
        DataServiceException result = new DataServiceException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static DataServiceException withStatus(int status, @NonNull String message) {
        DataServiceException result = withMessage(message);
        result.status_ = status;
        return result;
    }

    @NonNull
    public static DataServiceException withResponse(int status, @NonNull String message, @Nullable ErrorResponse response) {
        DataServiceException result = withStatus(status, message);
        result.response_ = response;
        return result;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int value) {
        status_ = value;
    }

    @Nullable
    public ErrorResponse getResponse() {
        return response_;
    }

    public void setResponse(@Nullable ErrorResponse value) {
        response_ = value;
    }
}
