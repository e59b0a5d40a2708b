/*
 * Holds two UTF-8 text media type strings and reads one parameter's value out of a MIME type
 * string such as a Content-Type header. getParameter drops every space, finds ";name=" in a
 * lowercased copy and cuts the value out of the unlowered text, so the value keeps its case. Only
 * a name given in lower case can match.
 */
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.StringFunction;

import org.jetbrains.annotations.NotNull;

abstract public class MimeType {

    @NonNull
    @NotNull

    public static final String TEXT_HTML = "text/html;charset=utf-8";

    @NonNull
    @NotNull

    public static final String TEXT_PLAIN = "text/plain;charset=utf-8";

    @Nullable
    @org.jetbrains.annotations.Nullable

    public static String getParameter(@NonNull @NotNull String str, @NonNull @NotNull String name) {

        String text = StringFunction.replaceAll(str, " ", "");

        String textLowered = StringFunction.toLowerCase(text);

        int start = StringFunction.indexOf(textLowered, CharBuffer.join3(";", name, "="));

        if (start != -1) {

            // Skip past ";" + name + "=" to the start of the value.
            start += 2;

            // Example: for "text/plain; charset=UTF-8" and name "charset", start is 10, then 12,
            // then 19, the index just after "="; no later ";" exists, so "UTF-8" is returned.
            start += name.length();

            int end = StringFunction.indexOf(textLowered, ";", start);

            if (end != -1) {

                return StringFunction.substring(text, start, end);

            } else {

                return StringFunction.substring(text, start);

            }

        } else {

            return null;

        }
    }
}
