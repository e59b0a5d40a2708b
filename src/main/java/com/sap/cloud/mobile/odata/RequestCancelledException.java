/*
 * Exception type for a cancelled request, with a public no-argument constructor and a protected
 * message-and-cause one.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

public class RequestCancelledException extends DataException {
    protected RequestCancelledException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public RequestCancelledException() {
        super();
    }
}
