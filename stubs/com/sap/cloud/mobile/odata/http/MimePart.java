// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.MimePart (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One part of a multipart (MIME) message, such as an OData batch response: its headers and its
 * content. parse() reads an application/http part: its "HTTP/1.1 200 OK" line gives the header
 * "status", then come the response headers and the body.
 */
public class MimePart {
    @NonNull private final HttpHeaders headers_;
    @NonNull private final String content_;

    public MimePart(@NonNull HttpHeaders headers, @NonNull String content) {
        headers_ = headers;
        content_ = content;
    }

    @NonNull public HttpHeaders getHeaders() { return headers_; }
    @NonNull public String getContent() { return content_; }

    /** Whether the headers give a multipart Content-Type. */
    public static boolean isMultipart(@NonNull HttpHeaders headers) {
        String type = headers.get("Content-Type");
        return type != null && type.trim().toLowerCase(java.util.Locale.ROOT).startsWith("multipart/");
    }

    /** The boundary parameter of a multipart Content-Type. */
    @Nullable
    private static String boundary(@NonNull HttpHeaders headers) {
        String type = headers.get("Content-Type");
        if (type == null) {
            return null;
        }
        for (String part : type.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(java.util.Locale.ROOT).startsWith("boundary=")) {
                return p.substring(9).replace("\"", "");
            }
        }
        return null;
    }

    /** The parts of a multipart body, each with its own headers and content. */
    @NonNull
    public static MimePartList parseList(@NonNull HttpHeaders headers, @NonNull String body) {
        String boundary = boundary(headers);
        MimePartList parts = new MimePartList();
        if (boundary == null) {
            return parts;
        }
        String delimiter = "--" + boundary;
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.length();
            if (body.startsWith("--", from)) {
                break;
            }
            int next = body.indexOf(delimiter, from);
            String part = body.substring(from, next < 0 ? body.length() : next);
            part = stripLeadingNewline(part);
            if (part.endsWith("\r\n")) {
                part = part.substring(0, part.length() - 2);
            } else if (part.endsWith("\n")) {
                part = part.substring(0, part.length() - 1);
            }
            parts.add(split(part, false));
            start = next;
        }
        return parts;
    }

    /**
     * The response in a part: for application/http content, the status (header "status"), the
     * response headers and the body; otherwise the part itself.
     */
    @NonNull
    public static MimePart parse(@NonNull HttpHeaders headers, @NonNull String content) {
        String type = headers.get("Content-Type");
        String text = stripLeadingNewline(content);
        if (type != null && type.toLowerCase(java.util.Locale.ROOT).startsWith("application/http") || text.startsWith("HTTP/")) {
            return split(text, true);
        }
        return new MimePart(headers, content);
    }

    @NonNull
    private static String stripLeadingNewline(@NonNull String text) {
        if (text.startsWith("\r\n")) {
            return text.substring(2);
        }
        return text.startsWith("\n") ? text.substring(1) : text;
    }

    /** Headers up to the first empty line, then the content; with {@code statusLine}, first an "HTTP/1.1 code text" line. */
    @NonNull
    private static MimePart split(@NonNull String text, boolean statusLine) {
        HttpHeaders headers = new HttpHeaders();
        int position = 0;
        boolean first = statusLine;
        while (position <= text.length()) {
            int end = text.indexOf('\n', position);
            String line = end < 0 ? text.substring(position) : text.substring(position, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            position = end < 0 ? text.length() + 1 : end + 1;
            if (first) {
                first = false;
                String[] words = line.split(" ", 3);
                if (words.length >= 2) {
                    headers.set("status", words[1]);
                }
                continue;
            }
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.set(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        String content = position <= text.length() ? text.substring(Math.min(position, text.length())) : "";
        return new MimePart(headers, content);
    }
}
