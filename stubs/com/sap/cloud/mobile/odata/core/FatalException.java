// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.FatalException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** An exception for a programming error or an unrecoverable state. */
public class FatalException extends ExceptionBase {
    public FatalException() {
        super();
    }

    protected FatalException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
