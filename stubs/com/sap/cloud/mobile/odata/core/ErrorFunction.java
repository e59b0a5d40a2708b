// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ErrorFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ErrorFunction {
    /** The error itself; it must not be null. */
    @NonNull
    public static RuntimeException getValue(@Nullable RuntimeException error) {
        if (error == null) {
            throw new NullValueException();
        }
        return error;
    }
}
