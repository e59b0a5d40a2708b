package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.sap.cloud.mobile.foundation.common.ClientProvider;
import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to handle authentication using the OAuth2Configuration values passed to this class.  This
 * class will process authentication request to the OAuth2Token endpoint, and implement the OAuth2
 * flow necessary to get an OAuth2Token.
 *
 */
public abstract class OAuth2Processor {

    @NonNull
    protected static Logger sLogger = LoggerFactory.getLogger(OAuth2Processor.class);

    /**
     * The authorization code is form encoded before insertion; other values are inserted as given.
     */
    private static final String TOKEN_REQUEST_HTTP_BODY_PARAMETERIZED = "client_id=%s&code=%s&grant_type=%s";

    private OkHttpClient client;

    OAuth2Configuration oauth2Configuration;

    private static final String TOKEN_REQUEST_HTTP_BODY_GRANT_TYPE = "authorization_code";

    @NonNull
    protected static final String TOKEN_REQUEST_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Marker tag that lets OAuth2Interceptor recognize the processor's own requests and not treat
     * their challenges as new flows.
     */
    static class Tag {
    }

    /**
     * Processes authentication request for a code request with the given
     * OAuth2Configuration values.
     *
     * @param config values to use when contacting the OAuth2 server.
     */
    public OAuth2Processor(@NonNull OAuth2Configuration config) {
        this.oauth2Configuration = config;
    }

    /**
     * Processes authentication request for a code request with the given
     * OAuth2Configuration values and a special {@link OkHttpClient}.
     *
     * @param config values to use when contacting the OAuth2 server.
     * @param client HTTP client to use when connecting.  If client is null, then
     *               ClientProvider will be this client.
     */
    public OAuth2Processor(@NonNull OAuth2Configuration config, @Nullable OkHttpClient client) {
        this.oauth2Configuration = config;
        this.client = client;
    }

    /**
     * Performs the OAuth2 flow for processor.  This method will block.
     * The method must be called on a background thread.
     *
     * @return OAuth2Token from token.  Null if unsuccessful.
     * @throws IOException from HTTP activity.
     */
    @Nullable
    public abstract OAuth2Token authenticate() throws IOException;

    /**
     * Cancels the current authentication request.  This method must be called from a different thread than
     * {@code authenticate()}.
     */
    public abstract void cancelAuthentication();


    /**
     * Attempts to refresh the token.  This method will block.  The method must be called
     * on a background thread.
     *
     * @return new access OAuth2Token with new access token.
     * @throws IOException from HTTP activity.
     */
    @WorkerThread
    @NonNull
    public OAuth2Token refresh(@NonNull OAuth2Token token) throws IOException {
        // We cannot refresh unless we have a refresh token from an OAuth2Token that was created from a CODE Response Type.
        if (token.getRefreshToken() == null || token.getRefreshToken().isEmpty() || !this.oauth2Configuration.getResponseType().equalsIgnoreCase(OAuth2Configuration.CODE_RESPONSE_TYPE)) {
            throw new IOException("Refresh token not valid.");
        }

        // Create an http post request to the token manager with refresh token header
        RequestBody body = RequestBody.create(
                MediaType.parse(TOKEN_REQUEST_CONTENT_TYPE),
                "grant_type=" + "refresh_token" + "&refresh_token=" + Uri.encode(token.getRefreshToken()) + "&client_id=" + this.oauth2Configuration.getClientId());

        Request request = new Request.Builder()
                .method("POST", body)
                .url(this.oauth2Configuration.getTokenUrl())
                .tag(Tag.class, new Tag())
                .build();
        // Runs synchronously on the calling thread.
        Response response = getOKHttpClient().newCall(request).execute();

        // Only 200 is accepted; any other code, including other 2xx codes, is thrown. The
        // HttpException is the cause, and OAuth2Interceptor reads its code to tell a rejected
        // refresh token (400) from other failures.
        if (response.code() == 200) {
            sLogger.debug("OAuth2Token refresh request returned with code 200");
            return new OAuth2Token.Builder(response.body().byteStream()).build();
        }
        sLogger.debug("Unexpected code on token refresh request: " + response.code() + ".  Throwing HttpException.");
        throw new IOException(new HttpException(response));
    }


    /**
     * Provides access to the client.
     *
     * @return HTTP client.
     */
    @NonNull
    protected OkHttpClient getOKHttpClient() {
        // If client is null, get the default class.
        return (client == null) ? ClientProvider.get() : client;
    }

    /**
     * Requests the token using the authorization code.
     * Ensure code request is done on background thread.
     *
     * @param authorizationCode authorization code
     * @return OAuth2Token created from request.
     * @throws IOException from http errors.
     */
    @NonNull
    protected OAuth2Token requestToken(@NonNull String authorizationCode) throws IOException {

        // redirect_uri goes on the token URL's query string, not in the form body.
        String tokenUrl = Uri.parse(this.oauth2Configuration.getTokenUrl())
                .buildUpon()
                .appendQueryParameter("redirect_uri", this.oauth2Configuration.getRedirectUrl())
                .toString();

        RequestBody body = RequestBody.create(
                MediaType.parse(TOKEN_REQUEST_CONTENT_TYPE),
                String.format(TOKEN_REQUEST_HTTP_BODY_PARAMETERIZED,
                        oauth2Configuration.getClientId(),
                        Uri.encode(authorizationCode),
                        TOKEN_REQUEST_HTTP_BODY_GRANT_TYPE));

        Request request = new Request.Builder()
                .url(tokenUrl)
                .post(body)
                .tag(Tag.class, new Tag())
                .build();

        Response response = getOKHttpClient().newCall(request).execute();
        // Unlike refresh(), any 2xx code is accepted here.
        if (response.isSuccessful()) {
            return new OAuth2Token.Builder(response.body().byteStream()).build();
        }
        if (sLogger.isErrorEnabled()) {
            // This reads the whole body, and it runs only when error logging is enabled.
            String message = "Token request failed with HTTP code: " + response.code() + " . " + response.body().string();
            sLogger.error(message);
        }
        throw new IOException(new HttpException(response));
    }

    /**
     * Creates an authentication URL with the parameters in the OAuth2Configuration passed
     * in through the constructor of this processor.
     *
     * @return authentication URL
     */
    @NonNull
    protected String getAuthenticationUri() {

        // Uri.Builder percent-encodes the query values. Scope and state are left out when they are
        // empty.
        Uri.Builder builder = Uri.parse(this.oauth2Configuration.getAuthUrl())
                .buildUpon()
                .appendQueryParameter("client_id", this.oauth2Configuration.getClientId())
                .appendQueryParameter("response_type", this.oauth2Configuration.getResponseType())
                .appendQueryParameter("redirect_uri", this.oauth2Configuration.getRedirectUrl());

        if (!this.oauth2Configuration.getScope().isEmpty()) {
            builder.appendQueryParameter("scope", this.oauth2Configuration.getScope());
        }

        if (!this.oauth2Configuration.getState().isEmpty()) {
            builder.appendQueryParameter("state", this.oauth2Configuration.getState());
        }

        return builder.build().toString();
    }

}
