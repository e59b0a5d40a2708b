/*
 * An exception type derived from FatalException; callers use the no-argument constructor or
 * withMessage, which builds it with the message and no cause.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class VersionMismatchException extends FatalException {

    protected VersionMismatchException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public VersionMismatchException() {
        super();
    }

    public @NonNull static VersionMismatchException withMessage(@NonNull String message) {
        VersionMismatchException new_ = new VersionMismatchException(message, null);
        // Stores the message again through setMessage after it has already been passed to the
        // superclass constructor.
        new_.setMessage(message);
        return new_;
    }
}
