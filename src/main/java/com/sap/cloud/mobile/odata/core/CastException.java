/*
 * Builds fatal cast errors whose message names the target type and, for a non-null value, the
 * value's runtime class.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CastException extends FatalException {
    protected CastException(@Nullable String message, @Nullable Throwable cause) { super(message, cause); }

    /**
     * A null value gets its own wording because it has no class to report. A String cast to int
     * reads: Cannot cast value of type 'java.lang.String' to value of type 'int'.
     */
    @NonNull public static CastException cannotCast(@Nullable Object value, @NonNull String typeName) {
        return null == value ? withMessage(CharBuffer.join3(
            "Cannot cast null value to type '",
            typeName,
            "'."
        )) : withMessage(CharBuffer.join5(
            "Cannot cast value of type '",
            ClassName.of(value),
            "' to value of type '",
            typeName,
            "'."
        ));
    }

    @NonNull public static CastException withMessage(@NonNull String message) { return newCastException(message); }

    @NonNull private static CastException newCastException(@Nullable String message) {
        CastException result = new CastException(message, null);
        result.setMessage(message);
        return result;
    }

    public CastException() { super(); }
}
