package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the stored bearer token to each request. On an OAuth2 challenge it runs one authentication
 * flow at a time under flowLock and replays the request once.
 */
public class OAuth2Interceptor implements Interceptor {

    private static Logger sLogger = LoggerFactory.getLogger(OAuth2Interceptor.class);

    private volatile Call authenticatingCall;
    private final ReentrantLock flowLock = new ReentrantLock();

    private ConcurrentLinkedQueue<Call> queuedCalls = new ConcurrentLinkedQueue<>();

    OAuth2TokenStore tokenStore;
    OAuth2Processor oauth2Processor;

    /**
     * Initialize with given OAuth2Processor.  Will manage OAuth2Tokens in memory
     * without persistence.
     *
     * @param oauth2Processor -- processor used for oauth2 flow
     */
    public OAuth2Interceptor(@NonNull OAuth2Processor oauth2Processor) {
        this(oauth2Processor, new OAuth2TokenInMemoryStore());
    }

    /**
     * Initialize with given OAuth2Processor and tokenStore interface.
     *
     * @param oauth2Processor -- processor used for this oauth2 flow
     * @param tokenStore      -- stores OAuth2Tokens
     */
    public OAuth2Interceptor(@NonNull OAuth2Processor oauth2Processor, @NonNull OAuth2TokenStore tokenStore) {
        this.oauth2Processor = oauth2Processor;
        this.tokenStore = tokenStore;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Tokens are looked up, stored and deleted by the full request URL string.
        OAuth2Token token = tokenStore.getToken(request.url().toString());
        // If we already have a valid token, add it to the header.
        if (token != null && !token.getAccessToken().isEmpty()) {
            // An existing header is kept here, but a challenge replaces it with the flow's token.
            if (request.header("Authorization") != null) {
                sLogger.debug("Authorization header already present");
            } else {
                request = updateAuthorizationHeader(request, token);
            }
        }
        Response response = chain.proceed(request);
        // Handle an OAuth2 challenge.
        if (isChallenge(response) && response.request().tag(OAuth2Processor.Tag.class) == null) {
            // Releases the first response before the request is sent again.
            if (response.body() != null) {
                response.body().close();
            }
            token = performFlow(token, request.url().toString(), chain.call());
            request = updateAuthorizationHeader(request, token);
            // The replay happens only once. If it is challenged again, that response goes back to
            // the caller unchanged.
            return chain.proceed(request);
        }
        return response;
    }

    /**
     * Handles the OAuth2 flow if necessary and returns the authenticated token.
     *
     * @param originalToken   OAuth2Token on the request.
     * @param originalUrl     URL of the original request with the OAuth2Token
     * @param authenticatingCall original call that was authenticating.
     * @return latest OAuth2Token
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @NonNull
    private OAuth2Token performFlow(@Nullable OAuth2Token originalToken, @NonNull String originalUrl, @NonNull Call authenticatingCall) throws IOException {
        // Only one thread runs the flow at a time; the others wait on flowLock and are
        // tracked in queuedCalls while waiting.
        queuedCalls.add(authenticatingCall);
        // The call is listed in queuedCalls only while it waits for the lock, so getQueuedCalls()
        // shows the waiting calls.
        flowLock.lock();
        queuedCalls.remove(authenticatingCall);
        this.authenticatingCall = authenticatingCall;
        try {
            OAuth2Token token = tokenStore.getToken(originalUrl);

            // A token that differs from the one seen before waiting means another thread already
            // finished the flow, so no new flow runs.
            if (token != null && !token.equals(originalToken)) {
                // Authenticated by another thread while waiting for flowLock.
                return token;
            }

            if (token != null) {
                // Refresh is tried only for the code response type. Grant tokens are always
                // deleted and obtained again through authenticate().
                if (token.getRefreshToken() != null && oauth2Processor.oauth2Configuration.getResponseType().equalsIgnoreCase(OAuth2Configuration.CODE_RESPONSE_TYPE)) {
                    sLogger.debug("Refreshing the access token");
                    try {
                        token = oauth2Processor.refresh(token);
                        tokenStore.storeToken(token, originalUrl);
                        return token;
                    } catch (IOException e) {
                        // Catches the IOException if the response code of the refresh request was
                        // a 400 (invalid refresh token).  This is OAuth2 spec behavior.
                        // Invalid refresh token, so do nothing here and allow processor.authenticate()
                        // below to handle this.  IOException created for other situations are passed on up.
                        if (!(e.getCause() instanceof HttpException) || ((HttpException) e.getCause()).code() != 400) {
                            throw e;
                        }
                        sLogger.debug("Refreshing OAuth2 token failed trying to authenticate again.");
                        tokenStore.deleteToken(originalUrl);
                    }
                } else {
                    sLogger.debug("Refresh for token not supported. Removing token.");
                    tokenStore.deleteToken(originalUrl);
                }
            }
            sLogger.debug("Starting authorization flow.");
            token = oauth2Processor.authenticate();
            if (token == null) {
                sLogger.debug("Failed to get OAuth2 token.");
                throw new IOException("Failed to get OAuth2 token.");
            }
            sLogger.debug("OAuth2 authentication finished.  Replaying request.");
            tokenStore.storeToken(token, originalUrl);
            return token;
        } finally {
            // Runs even when the flow throws, so waiting calls get the lock and then run their own
            // flow.
            this.authenticatingCall = null;
            flowLock.unlock();
        }
    }

    @NonNull
    private Request updateAuthorizationHeader(@NonNull Request request, @Nullable OAuth2Token token) throws IOException {

        if (token == null) {
            throw new IOException("Access Token missing for OAuth2 Token");
        }
        sLogger.debug("Returning request with bearer token");
        return request.newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
    }

    private boolean isChallenge(@NonNull Response response) {
        // Only this exact header value counts as a challenge on a 400. Other 400s pass through.
        if (response.code() == 400) {
            String authenticationStatus = response.header("x-smp-authentication-status");
            if (authenticationStatus != null && authenticationStatus.equals("1000")) {
                return true;
            }
        }
        if (response.code() == 401) {
            String bearer = response.header("www-authenticate");
            // A 401 counts only when WWW-Authenticate mentions bearer, in any casing.
            if (bearer != null && bearer.toLowerCase(Locale.getDefault()).contains("bearer")) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public Call getAuthenticatingCall() {
        return authenticatingCall;
    }

    @NonNull
    public Collection<Call> getQueuedCalls() {
        // A read-only view that reflects later changes to the queue.
        return Collections.unmodifiableCollection(queuedCalls);
    }
}
