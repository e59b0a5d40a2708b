/*
 * Carries an error reported by an OAuth2 server as an IOException, so it passes through I/O error
 * handling while keeping the server's error code, optional description, URI and state for callers
 * to read.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

/**
 * Exception with more detail on errors returned from the server.
 */
public class OAuth2Exception extends IOException {
    String code;
    String description;
    String uri;
    String state;

    public OAuth2Exception(@NonNull String code, @Nullable String description, @Nullable String uri, @Nullable String state) {
        // Passing the code to super makes getMessage() return the error code itself.
        super(code);
        this.code = code;
        this.description = description;
        this.uri = uri;
        this.state = state;
    }

    @NonNull
    public String getCode() {
        return this.code;
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Nullable
    public String getUri() {
        return this.uri;
    }

    @Nullable
    public String getState() {
        return this.state;
    }
}
