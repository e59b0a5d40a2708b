/*
 * An XML data format exception. withMessage builds one through the protected constructor with a
 * null cause and then also sets the message through setMessage.
 */
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataFormatException;

import org.jetbrains.annotations.NotNull;

/**
 * XML data format exception.
 *
 */
public class XmlException extends DataFormatException {

    protected XmlException(
        @Nullable String message,
        @Nullable Throwable cause
    ) {
        super(message, cause);
    }

    public XmlException(
    ) {
    }

    public static @NonNull @NotNull XmlException withMessage(
        @NonNull @NotNull String message
    ) {
        return createWithMessage(message);
    }

        private static @NonNull @NotNull XmlException createWithMessage(
            @Nullable String message
        ) {
            XmlException instance = (new XmlException(message, null));
            // The message goes both to the superclass constructor and to setMessage.
            instance.setMessage(message);
            return instance;
        }
}
