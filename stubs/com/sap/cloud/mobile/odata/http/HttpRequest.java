// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpRequest (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.core.ByteBuffer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * One HTTP request and its response. open() sets the method and URL; the body is given as bytes,
 * text or a stream; send() sends it through its handler (OKHttpHandler by default), which stores
 * the status, headers and the response body stream. The body is read once, as text, bytes or a
 * stream of characters.
 */
public class HttpRequest {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("OData.HTTP");

    @NonNull private String method_ = "GET";
    @NonNull private String url_ = "";
    @NonNull private final HttpHeaders requestHeaders_ = new HttpHeaders();
    @NonNull private final HttpCookies requestCookies_ = new HttpCookies();
    @NonNull private RequestOptions requestOptions_ = RequestOptions.none;
    @Nullable private ByteStream requestBytes_;
    @Nullable private CharStream requestChars_;
    @Nullable private byte[] requestData_;
    @Nullable private String requestText_;
    @Nullable private HttpHandler handler_;
    private boolean compressResponse_;
    private boolean streamRequest_;
    private boolean streamResponse_;
    private boolean active_;

    private int status_;
    @NonNull private String statusText_ = "";
    @NonNull private HttpHeaders responseHeaders_ = new HttpHeaders();
    @Nullable private ByteStream responseBytes_;
    @Nullable private byte[] responseData_;
    @Nullable private String responseText_;

    private boolean trace_;
    private boolean traceRequestData_;
    private boolean traceResponseData_;
    @NonNull private String traceName_ = "";

    public HttpRequest() {
    }

    /** Sets the method and the URL, and clears the body and the response of an earlier send. */
    public void open(@NonNull String method, @NonNull String url) {
        method_ = method;
        url_ = url;
        requestBytes_ = null;
        requestChars_ = null;
        requestData_ = null;
        requestText_ = null;
        status_ = 0;
        statusText_ = "";
        responseHeaders_ = new HttpHeaders();
        responseBytes_ = null;
        responseData_ = null;
        responseText_ = null;
    }

    /** Basic authentication with these credentials. */
    public void login(@NonNull String username, @NonNull String password) {
        String token = Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        requestHeaders_.set("Authorization", "Basic " + token);
    }

    /** Logs each request and response (with their bodies when asked) under {@code name}. */
    public void enableTrace(@NonNull String name, boolean requests, boolean requestData, boolean responseData, boolean pretty) {
        traceName_ = name;
        trace_ = requests;
        traceRequestData_ = requestData;
        traceResponseData_ = responseData;
    }

    /** Sends the request through its handler (a new OKHttpHandler if none was set). */
    public void send() {
        if (handler_ == null) {
            handler_ = new OKHttpHandler();
        }
        if (requestCookies_.size() != 0) {
            StringBuilder cookie = new StringBuilder();
            StringMap.EntryList cookies = requestCookies_.entries();
            for (int i = 0; i < cookies.length(); i++) {
                cookie.append(i == 0 ? "" : "; ").append(cookies.get(i).getKey()).append('=').append(cookies.get(i).getValue());
            }
            requestHeaders_.set("Cookie", cookie.toString());
        }
        if (trace_) {
            LOG.debug("[" + traceName_ + "] " + method_ + " " + url_
                    + (traceRequestData_ && requestText_ != null ? "\n" + requestText_ : ""));
        }
        active_ = true;
        handler_.send(this);
        if (trace_) {
            LOG.debug("[" + traceName_ + "] " + status_ + " " + statusText_
                    + (traceResponseData_ && !streamResponse_ ? "\n" + getResponseText() : ""));
        }
    }

    /** Ends the request: stops it in its handler and closes the response stream. */
    public void close() {
        if (handler_ != null) {
            handler_.close(this);
        }
        if (responseBytes_ != null) {
            responseBytes_.close();
        }
        active_ = false;
    }

    @NonNull public String getMethod() { return method_; }
    @NonNull public String getUrl() { return url_; }
    @NonNull public HttpHeaders getRequestHeaders() { return requestHeaders_; }
    @Nullable public String getRequestHeader(@NonNull String name) { return requestHeaders_.get(name); }
    public void setRequestHeader(@NonNull String name, @NonNull String value) { requestHeaders_.set(name, value); }
    public void setRequestCookie(@NonNull String name, @NonNull String value) { requestCookies_.set(name, value); }
    @NonNull public RequestOptions getRequestOptions() { return requestOptions_; }
    public void setRequestOptions(@NonNull RequestOptions value) { requestOptions_ = value; }
    @Nullable public ByteStream getRequestBytes() { return requestBytes_; }
    public void setRequestBytes(@Nullable ByteStream value) { requestBytes_ = value; }
    @Nullable public CharStream getRequestChars() { return requestChars_; }
    public void setRequestChars(@Nullable CharStream value) { requestChars_ = value; }
    @Nullable public byte[] getRequestData() { return requestData_; }
    @Nullable public String getRequestText() { return requestText_; }
    public void setRequestText(@Nullable String value) { requestText_ = value; }
    public boolean getCompressResponse() { return compressResponse_; }
    public void setCompressResponse(boolean value) { compressResponse_ = value; }
    public void setStreamRequest(boolean value) { streamRequest_ = value; }
    public boolean getStreamResponse() { return streamResponse_; }
    public void setStreamResponse(boolean value) { streamResponse_ = value; }
    public boolean isActive() { return active_; }
    public void setActive(boolean value) { active_ = value; }
    public void setHandler(@Nullable HttpHandler value) { handler_ = value; }

    public int getStatus() { return status_; }
    public void setStatus(int value) { status_ = value; }
    @NonNull public String getStatusText() { return statusText_; }
    public void setStatusText(@NonNull String value) { statusText_ = value; }
    @NonNull public HttpHeaders getResponseHeaders() { return responseHeaders_; }
    @Nullable public String getResponseHeader(@NonNull String name) { return responseHeaders_.get(name); }

    /** Sets a response header; a repeated header (such as Set-Cookie) keeps every value. */
    public void setResponseHeader(@NonNull String name, @NonNull String value) {
        if (name.equalsIgnoreCase("Set-Cookie") && responseHeaders_.has(name)) {
            responseHeaders_.set(name, responseHeaders_.get(name) + "\n" + value);
        } else {
            responseHeaders_.set(name, value);
        }
    }

    /** The cookies the response sets (Set-Cookie headers): name and value of each. */
    @NonNull
    public HttpCookies getResponseCookies() {
        HttpCookies cookies = new HttpCookies();
        String setCookie = responseHeaders_.get("Set-Cookie");
        if (setCookie != null) {
            for (String line : setCookie.split("\n")) {
                String pair = line.split(";", 2)[0];
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    cookies.set(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                }
            }
        }
        return cookies;
    }

    /** The response body stream (read it once); for a response already read, a stream over its bytes. */
    @Nullable
    public ByteStream getResponseBytes() {
        if (responseData_ != null) {
            return ByteStream.fromBinary(responseData_);
        }
        return responseBytes_;
    }

    public void setResponseBytes(@Nullable ByteStream value) {
        responseBytes_ = value;
        responseData_ = null;
        responseText_ = null;
    }

    public boolean hasResponseData() {
        return responseBytes_ != null || responseData_ != null || responseText_ != null;
    }

    /** The response body (read fully once). */
    @NonNull
    public byte[] getResponseData() {
        if (responseData_ == null) {
            if (responseText_ != null) {
                responseData_ = responseText_.getBytes(charset());
            } else if (responseBytes_ == null) {
                responseData_ = new byte[0];
            } else {
                ByteBuffer buffer = new ByteBuffer();
                byte[] chunk;
                while ((chunk = responseBytes_.readBinary(8192)) != null) {
                    buffer.append(chunk);
                }
                responseBytes_.close();
                responseData_ = buffer.toBinary();
            }
        }
        return responseData_;
    }

    /** The response body as text, in the charset of its Content-Type (UTF-8 if none). */
    @NonNull
    public String getResponseText() {
        if (responseText_ == null) {
            responseText_ = new String(getResponseData(), charset());
        }
        return responseText_;
    }

    public void setResponseText(@Nullable String value) {
        responseText_ = value;
        responseData_ = null;
    }

    /** The response body as a character stream. */
    @NonNull
    public CharStream getResponseChars() {
        return CharStream.fromString(getResponseText());
    }

    /** The number of bytes of the response body read. */
    public int getResponseDataCount() {
        return responseData_ == null ? 0 : responseData_.length;
    }

    /** The number of compressed bytes received, where the handler tells it (OkHttp unzips transparently: 0). */
    public int getResponseGzipCount() {
        return 0;
    }

    @NonNull
    private Charset charset() {
        String type = responseHeaders_.get("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(java.util.Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        return StandardCharsets.UTF_8;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
