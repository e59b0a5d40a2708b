// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.StringFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.nio.charset.StandardCharsets;

/** String helpers. Index arguments are clamped to the string, as in slice/substring of JavaScript. */
public abstract class StringFunction {
    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(index, length));
    }

    /** The part after the last {@code sep}, or the whole string if there is none. */
    @NonNull
    public static String afterLast(@NonNull String s, @NonNull String sep) {
        int i = s.lastIndexOf(sep);
        return i < 0 ? s : s.substring(i + sep.length());
    }

    /** The part before the first {@code sep}, or the whole string if there is none. */
    @NonNull
    public static String beforeFirst(@NonNull String s, @NonNull String sep) {
        int i = s.indexOf(sep);
        return i < 0 ? s : s.substring(0, i);
    }

    public static int compareTo(@NonNull String a, @NonNull String b) {
        int c = a.compareTo(b);
        return c < 0 ? -1 : c > 0 ? 1 : 0;
    }

    public static boolean endsWith(@NonNull String s, @NonNull String suffix) {
        return s.endsWith(suffix);
    }

    public static boolean startsWith(@NonNull String s, @NonNull String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean equalsIgnoreCase(@NonNull String a, @NonNull String b) {
        return a.equalsIgnoreCase(b);
    }

    public static boolean includes(@NonNull String s, @NonNull String part) {
        return s.contains(part);
    }

    public static int indexOf(@NonNull String s, @NonNull String part) {
        return s.indexOf(part);
    }

    public static int indexOf(@NonNull String s, @NonNull String part, int start) {
        return s.indexOf(part, clamp(start, s.length()));
    }

    public static int lastIndexOf(@NonNull String s, @NonNull String part) {
        return s.lastIndexOf(part);
    }

    /** Percent-encodes every character except the unreserved ones (letters, digits, "-._~"), as UTF-8. */
    @NonNull
    public static String percentEncode(@NonNull String s) {
        StringBuilder buffer = new StringBuilder(s.length());
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '.' || c == '_' || c == '~') {
                buffer.append((char) c);
            } else {
                buffer.append('%').append(Base16Binary.getIntAsChar(c >> 4)).append(Base16Binary.getIntAsChar(c));
            }
        }
        return buffer.toString();
    }

    @NonNull
    public static String removePrefix(@NonNull String s, @NonNull String prefix) {
        return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    @NonNull
    public static String removeSuffix(@NonNull String s, @NonNull String suffix) {
        return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
    }

    @NonNull
    public static String repeat(@NonNull String s, int count) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < count; i++) {
            buffer.append(s);
        }
        return buffer.toString();
    }

    @NonNull
    public static String replaceAll(@NonNull String s, @NonNull String find, @NonNull String replace) {
        return find.isEmpty() ? s : s.replace(find, replace);
    }

    /** From {@code start} to the end; a negative start counts from the end. */
    @NonNull
    public static String slice(@NonNull String s, int start) {
        return slice(s, start, s.length());
    }

    /** From {@code start} to {@code end}; negative indexes count from the end. */
    @NonNull
    public static String slice(@NonNull String s, int start, int end) {
        int n = s.length();
        int a = start < 0 ? Math.max(0, n + start) : Math.min(start, n);
        int b = end < 0 ? Math.max(0, n + end) : Math.min(end, n);
        return a >= b ? "" : s.substring(a, b);
    }

    @NonNull
    public static String substring(@NonNull String s, int start) {
        return s.substring(clamp(start, s.length()));
    }

    @NonNull
    public static String substring(@NonNull String s, int start, int end) {
        int a = clamp(start, s.length());
        int b = clamp(end, s.length());
        return a >= b ? "" : s.substring(a, b);
    }

    @NonNull
    public static byte[] toBinary(@NonNull String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @NonNull
    public static String toLowerCase(@NonNull String s) {
        return s.toLowerCase(java.util.Locale.ROOT);
    }

    @NonNull
    public static String toUpperCase(@NonNull String s) {
        return s.toUpperCase(java.util.Locale.ROOT);
    }

    @NonNull
    public static String trim(@NonNull String s) {
        return s.trim();
    }

    /** The string as a JSON string literal, with quotes. */
    @NonNull
    public static String toJSON(@NonNull String s) {
        StringBuilder buffer = new StringBuilder(s.length() + 2);
        buffer.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': buffer.append("\\\""); break;
                case '\\': buffer.append("\\\\"); break;
                case '\b': buffer.append("\\b"); break;
                case '\f': buffer.append("\\f"); break;
                case '\n': buffer.append("\\n"); break;
                case '\r': buffer.append("\\r"); break;
                case '\t': buffer.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        buffer.append(String.format("\\u%04x", (int) c));
                    } else {
                        buffer.append(c);
                    }
            }
        }
        return buffer.append('"').toString();
    }

    /** The string with the XML special characters escaped. */
    @NonNull
    public static String xmlEscape(@NonNull String s) {
        StringBuilder buffer = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&apos;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
