package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Holds only static methods. Being abstract, it cannot be instantiated directly.
 */
public abstract class XmlPretty {
    /**
     * Formats an XmlDocument object as an xml string.
     *
     * @return xml-formatted string.
     */
    @NonNull
    public static String printDocument(@NonNull XmlDocument document) {
        return printDocument(document, 0);
    }

    /**
     * Formats an XmlDocument object as an xml string, with a specified
     * indentation.
     *
     * @param indentLength indentation
     * @return xml-formatted string.
     */
    @NonNull
    public static String printDocument(@NonNull XmlDocument document, int indentLength) {
        // Each call uses its own buffer, so calls share no state. The indentation is passed
        // through unchanged to appendTo.
        CharBuffer buffer = new CharBuffer();
        document.appendTo(buffer, indentLength);
        return buffer.toString();
    }

    /**
     * Formats an XmlElement object as an xml string.
     *
     * @return xml-formatted string.
     */
    @NonNull
    public static String printElement(@NonNull XmlElement element) {
        return printElement(element, 0);
    }

    /**
     * Formats an XmlElement object as an xml string, with a specified
     * indentation.
     *
     * @param indentLength indentation
     * @return xml-formatted string.
     */
    @NonNull
    public static String printElement(@NonNull XmlElement element, int indentLength) {
        CharBuffer buffer = new CharBuffer();
        element.appendTo(buffer, indentLength);
        return buffer.toString();
    }
}
