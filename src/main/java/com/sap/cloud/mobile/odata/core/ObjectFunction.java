/*
 * Renders any object as JSON through ConvertDataValue, or as text. A throwable's text is built
 * from its class name, its message and its cause chain, formatted recursively, instead of its own
 * toString.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.ConvertDataValue;

import org.jetbrains.annotations.NotNull;

/**
 * Object functions.
 */
public abstract class ObjectFunction {
    /**
     * Provide <code>any</code> in JSON format.
     */
    @NonNull
    @NotNull
    public static String toJSON(@NonNull @NotNull Object any) {
        return ConvertDataValue.toJSON(any);
    }

    /**
     * Provide <code>any</code> in text format.
     */
    @NonNull
    @NotNull
    public static String toString(@NonNull @NotNull Object any) {
        if (any instanceof Throwable) {
            Throwable exception = (Throwable) any;
            String text = exception.getMessage();
            final Throwable cause = exception.getCause();
            String suffix = (cause != null) ? "; Caused by: " + toString(cause) : "";

            CharBuffer buffer = new CharBuffer();
            buffer.append(exception.getClass().getName());
            // The message is dropped when the cause text already contains it, as when
            // RuntimeException(cause) copies cause.toString() into its message. For example, a
            // RuntimeIOException over IOException("disk") gives
            // com.sap.cloud.mobile.odata.core.RuntimeIOException; Caused by: java.io.IOException:
            // disk.
            if ((text != null) && !suffix.contains(text)) {
                buffer.append(": ");
                buffer.append(text);
            }
            buffer.append(suffix);
            return buffer.toString();
        }

        return any.toString();
    }
}
