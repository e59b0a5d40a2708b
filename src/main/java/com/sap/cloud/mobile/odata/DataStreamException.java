/*
 * Signals a stream access failure and can be built directly or through two static factories.
 * withCause yields an instance with a null message and the given cause, and withMessage yields one
 * with the given message and a null cause. Each factory passes its value to the constructor and
 * also applies it through setCause or setMessage.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Generic stream access error, which may represent uncommon or unexpected errors.
 */
public class DataStreamException
    extends DataException
{
	protected DataStreamException(@Nullable String message, @Nullable Throwable cause) {
		super(message, cause);
	}

	public DataStreamException() {
	}

    @NonNull
    public static DataStreamException withCause(@Nullable RuntimeException cause) { return newWithCause(cause); }

    @NonNull
    public static DataStreamException withMessage(@Nullable String message) { return newWithMessage(message); }

    @NonNull
    private static DataStreamException newWithCause(@Nullable RuntimeException cause) {
        final DataStreamException instance = new DataStreamException(null, cause);
        instance.setCause(cause);
        return instance;
    }

    @NonNull
    private static DataStreamException newWithMessage(@Nullable String message) {
        final DataStreamException instance = new DataStreamException(message, null);
        instance.setMessage(message);
        return instance;
    }
}
