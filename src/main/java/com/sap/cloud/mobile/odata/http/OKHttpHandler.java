/*
 * Sends HttpRequest objects through OkHttp on the calling thread. send copies headers, method, URL
 * and a body chosen by makeRequestBody into an OkHttp request and executes it; handleResponse then
 * copies status, body stream and headers back into the same HttpRequest. While a call runs it sits
 * in activeCalls under its HttpRequest, so close can cancel it. A request with a CancelToken is
 * tagged with it, and the shared cancellationListener cancels the client's running or queued calls
 * whose tag equals that token. I/O failures surface as HttpException naming the target's scheme
 * and authority.
 */
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.cloud.mobile.odata.CancelToken;
import com.sap.cloud.mobile.odata.CancellationListener;
import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HttpHandler implementation using the OkHttp implementation.
 */
@SuppressWarnings({"SpellCheckingInspection", "unused", "FieldCanBeLocal"})
public class OKHttpHandler extends HttpHandler {

    /**
     * Logger.
     */
    static Logger logger = LoggerFactory.getLogger(OKHttpHandler.class.getName());
    /**
     * OK HTTP client.
     */
    private final OkHttpClient client;

    /**
     * Active HTTP calls.
     */
    private Map<HttpRequest, Call> activeCalls;

    /**
     * Cancellation Listener.
     */
    private CancellationListener cancellationListener;

    /**
     * Create OkHttpHandler utilizing default OkHttpClient.
     */
    public OKHttpHandler() {
        this(new OkHttpClient());
    }

    /**
     * Create OkHttpHandler with custom OkHttpClient.
     *
     * @param client OKHttpClient
     */
    public OKHttpHandler(@NonNull OkHttpClient client) {
        super();
        this.client = client;
        // Synchronized because send adds and removes calls while close may remove them from
        // another thread.
        this.activeCalls = Collections.synchronizedMap(new HashMap<HttpRequest, Call>());

        // Built once per handler and attached to each CancelToken seen in send. It finds calls
        // through the tag that send sets, and copies running and queued calls into one list before
        // cancelling any of them.
        cancellationListener = new CancellationListener() {
            @Override
            public void onCancel(CancelToken token) {
                logger.debug("onCancel invoked for: " + token);
                List<Call> calls = new ArrayList<Call>();
                calls.addAll(client.dispatcher().runningCalls());
                calls.addAll(client.dispatcher().queuedCalls());
                for (Call call : calls) {
                    if (call.request().tag().equals(token)) {
                        logger.debug("Cancelling request: " + call.request().url());
                        call.cancel();
                    }
                }
            }
        };
    }

    @Override
    public void close(@NonNull HttpRequest request) {
        // Removing before cancelling means a repeated close for the same request finds nothing and
        // does nothing.
        Call call = activeCalls.remove(request);
        if (call != null) {
            logger.debug("Request still in execution... " + call.isExecuted());
            call.cancel();
            logger.debug("Cancelled.. call status: " + call.isExecuted());
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean hasCookieHandling() {
        return true;
    }

    /**
     * Parse response from an existing call.
     *
     * @param request  HTTP request
     * @param response OKHttp response
     */
    private void handleResponse(HttpRequest request, Response response) {

        request.setStatus(response.code());

        request.setStatusText(response.message());

        // HEAD responses have no body, so the body is closed at once and an empty stream stored;
        // otherwise the body stream is handed to the request unread.
        if (request.getMethod().equals("HEAD")) {

            request.setResponseBytes(ByteStream.empty);

            response.body().close();

        } else {

            ResponseBody responseBody = response.body();

            if (responseBody != null) {
                request.setResponseBytes(ByteStream.fromInput(responseBody.byteStream()));
            }
        }

        Headers headers = response.headers();

        // Headers.get yields the last value for a name, so a header repeated in the response is
        // stored with a single value.
        for (String key : headers.names()) {
            request.setResponseHeader(key, headers.get(key));
        }
    }

    @Override
    public void send(@NonNull HttpRequest request) {

        Request.Builder builder  = new Request.Builder();
        for (StringMap.Entry header : request.getRequestHeaders().entries()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        CancelToken cancelToken = request.getRequestOptions().getCancelToken();

        // The tag lets cancellationListener find this call among the dispatcher's calls.
        if (cancelToken != null) {
            builder.tag(cancelToken);
            cancelToken.addListener(cancellationListener);
        }

        // Removing any caller-set Accept-Encoding lets OkHttp add its own gzip header and
        // decompress the body transparently.
        if (request.getCompressResponse()) {

            builder.removeHeader("Accept-Encoding");

        }

        builder.method(request.getMethod(), makeRequestBody(request));

        builder.url(request.getUrl());

        Request httpRequest = builder.build();

        Call call = client.newCall(httpRequest);

        // Registered before execute so close can cancel the call while it blocks.
        activeCalls.put(request, call);

        try {

            Response response = call.execute();

            handleResponse(request, response);

        } catch (IOException e) {

            // Cancellation through close or a token also ends the call with an IOException and
            // arrives here.
            HttpAddress httpAddress = HttpAddress.parse(request.getUrl());

            throw HttpException.withCauseAndMessage(new RuntimeIOException(e), httpAddress.schemeAndAuthority());

        } finally {

            // Runs on both success and failure, so activeCalls keeps only calls whose send has not
            // finished.
            activeCalls.remove(request);

        }
    }

    /**
     * Find MediaType from HTTP Request.
     *
     * @param request HTTP request
     * @return MediaType from the Content-Type header, or application/json
     */
    private MediaType getMediaType(HttpRequest request) {

        MediaType mediaType;

        String contentType = request.getRequestHeader("Content-Type");

        if (contentType != null) {

            mediaType = MediaType.parse(contentType);

        } else {

            mediaType = null;

        }

        // MediaType.parse gives null for a malformed value, so a missing and an unparseable
        // Content-Type both fall back to application/json.
        return mediaType != null ? mediaType : MediaType.parse("application/json");
    }

    /**
     * Make OKHttp request body.
     *
     * @param request HTTP request.
     * @return OKHttp request body.
     */
    @Nullable

    private RequestBody makeRequestBody(HttpRequest request) {
        // Sources are tried in a fixed order: byte stream, char stream, byte array, then text. The
        // first non-null one becomes the body, and the two stream bodies are built without
        // consulting Content-Type here.
        ByteStream byteStreamBody = request.getRequestBytes();
        if (byteStreamBody != null) {
            return new OKByteStreamBody(byteStreamBody);
        }

        CharStream textStreamBody = request.getRequestChars();
        if (textStreamBody != null) {
            return new OKCharStreamBody(textStreamBody);
        }

        byte[] dataBody = request.getRequestData();
        if (dataBody != null) {
            return RequestBody.create(getMediaType(request), dataBody);
        }

        String textBody = request.getRequestText();
        if (textBody != null) {
            return RequestBody.create(getMediaType(request), textBody);
        }

        // OkHttp's Request.Builder.method rejects a null body for POST, so a POST without content
        // gets an empty JSON body; other methods get null and send no body.
        if (request.getMethod().equals("POST")) {

            byte[] body = {};
            return RequestBody.create(MediaType.parse("application/json"), body);

        }
        return null;
    }
}
