// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.FormatException (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FormatException extends FatalException {
    public FormatException() {
        super();
    }

    protected FormatException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    @NonNull
    public static FormatException withMessage(@NonNull String message) {
        FormatException result = new FormatException(message, null);
        result.setMessage(message);
        return result;
    }

    @NonNull
    public static FormatException withCause(@NonNull Throwable cause) {
        FormatException result = new FormatException(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
        result.setCause(cause);
        return result;
    }

    /** For text that is not in the format of {@code type}. */
    @NonNull
    public static FormatException badFormat(@NonNull String type) {
        return withMessage("Invalid format for type '" + type + "'.");
    }

    /** For {@code text} that is not in the format of {@code type}. */
    @NonNull
    public static FormatException badFormat(@NonNull String type, @NonNull String text) {
        return withMessage("Invalid format for type '" + type + "': " + StringFunction.toJSON(text));
    }
}
