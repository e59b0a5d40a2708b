package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;

import okhttp3.Response;

/**
 * An exception that conveys a {@link Response}. HTTP and network exceptions should be translated
 * to this exception type.
 */
public class HttpException extends RuntimeException {
    /**
     * The whole response is kept; code() and message() read from it.
     */
    private Response exceptionalResponse;

    /**
     * The message carries status and reason, for example "HTTP 404 Not Found".
     */
    public HttpException(@NonNull Response response) {
        super("HTTP " + response.code() + " " + response.message());
        this.exceptionalResponse = response;
    }

    public int code() {
        return exceptionalResponse.code();
    }

    @NonNull
    public String message() {
        return exceptionalResponse.message();
    }

    @NonNull
    public Response response() {
        return exceptionalResponse;
    }
}
