// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.ImmutableException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ImmutableException extends FatalException {
    public ImmutableException() {
        super();
    }

    protected ImmutableException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static ImmutableException withMessage(@NonNull String message) {
        ImmutableException result = new ImmutableException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static ImmutableException withCause(@NonNull Throwable cause) {
        ImmutableException result = new ImmutableException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }

    /** For an attempt to change the object named {@code what}, which must not change. */
    @NonNull
    public static ImmutableException immutable(@NonNull String what) {
        return withMessage("Cannot modify immutable object: " + what + ".");
    }
}
