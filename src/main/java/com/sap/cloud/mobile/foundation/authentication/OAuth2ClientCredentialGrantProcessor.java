package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Processor implementation which uses the Client Credentials grant to obtain a token.
 */
public class OAuth2ClientCredentialGrantProcessor extends OAuth2Processor {
    private static final String TOKEN_REQUEST_HTTP_BODY_PARAMETERIZED = "grant_type=%s";
    private static final String TOKEN_REQUEST_CLIENT_CREDENTIALS_TYPE = "client_credentials";
    
    /**
     * Constructor that validates basic sanity check of the {@link OAuth2Configuration}.
     * <p>
     * This will construct an {@link OkHttpClient} In the course of network operations.
     *
     * @param oauth2Configuration properties required to conduct the OAuth2 flow
     */
    public OAuth2ClientCredentialGrantProcessor(@NonNull OAuth2Configuration oauth2Configuration) {
        super(oauth2Configuration);
    }
    
    /**
     * Constructor that validates basic sanity check of the {@link OAuth2Configuration}.
     *
     * @param oauth2Configuration properties required to conduct the OAuth2 flow
     * @param okHttpClient        the OkHttpClient instance to use for this OAuth2 processor instance
     */
    public OAuth2ClientCredentialGrantProcessor(@NonNull OAuth2Configuration oauth2Configuration,
                                                @Nullable OkHttpClient okHttpClient) {
        super(oauth2Configuration, okHttpClient);
    }
    
    /**
     * It is blocking call, should not be called on main (UI) thread.
     *
     * @return the token retrieved in the client credentials flow
     */
    @Nullable
    @Override
    @WorkerThread
    public OAuth2Token authenticate() throws IOException {
        ThreadSafety.checkWorker();
        
        // The body is exactly grant_type=client_credentials. No scope or other field is sent.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"),
                String.format(TOKEN_REQUEST_HTTP_BODY_PARAMETERIZED, TOKEN_REQUEST_CLIENT_CREDENTIALS_TYPE));
        
        // The client id and secret go in a Basic Authorization header, not in the form body.
        Request tokenRequest = new Request.Builder()
                .url(oauth2Configuration.getTokenUrl())
                .post(requestBody)
                .header("Authorization",
                        Credentials.basic(oauth2Configuration.getClientId(), oauth2Configuration.getSecret()))
                .tag(OAuth2Processor.Tag.class, new OAuth2Processor.Tag())
                .build();
        
        // This runs synchronously. Connection failures surface as IOException from execute.
        Response tokenResponse = getOKHttpClient().newCall(tokenRequest).execute();
        if (tokenResponse.isSuccessful()) {
            // Any 2xx status counts as success, and the whole body is handed to
            // OAuth2Token.Builder for parsing.
            return new OAuth2Token.Builder(tokenResponse.body().byteStream()).build();
        } else {
            // Some failure has occurred, raise an exception
            if (sLogger.isErrorEnabled()) {
                // The isErrorEnabled guard leaves the body unread when error logging is off, since
                // string() consumes it.
                sLogger.error("Token request failed with HTTP code {} and body: {}",
                        tokenResponse.code(), tokenResponse.body().string());
            }
            throw new IOException(new HttpException(tokenResponse));
        }
    }
    
    /**
     * Cancel an ongoing OAuth2 Authentication request.
     */
    @Override
    public void cancelAuthentication() {
        // No-op. This has no user interaction
    }
}
