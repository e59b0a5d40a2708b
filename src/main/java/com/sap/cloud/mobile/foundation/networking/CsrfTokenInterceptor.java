package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An okhttp3 {@link Interceptor} that manages cross site request forgery token retrieval and use.
 */
public class CsrfTokenInterceptor implements Interceptor {

    /**
     * Logs only request URLs and status messages, never token values.
     */
    private static Logger sLogger = LoggerFactory.getLogger(CsrfTokenInterceptor.class);

    private static final String X_CSRF_TOKEN = "X-CSRF-Token";

    /**
     * The provider decides which requests take part; the store holds one token per key it derives
     * from the token URL.
     */
    private CsrfTokenUrlProvider urlProvider;
    private CsrfTokenStore store;

    /**
     * Constructs a {@link CsrfTokenInterceptor} using the specified {@code rootUrl} as the base for the interceptor's
     * URL provider. Only requests whose URLs share host and port with {@code rootUrl} are handled.
     *
     * @param rootUrl a String representation of a URL that is the root for all requests that will have a
     *                {@code X-CSRF-Token} added to the header.
     */
    public CsrfTokenInterceptor(@NonNull String rootUrl) {
        this(rootUrl, new DefaultCsrfTokenStore());
    }

    /**
     * Constructs a {@link CsrfTokenInterceptor} based on the specified {@code rootUrl} as the base of the URLs
     * whose requests will have an {@code X-CSRF-Token} added. Specify {@code tokenStore} for a custom CSRF token store.
     *
     * @param rootUrl    a String representation of a URL that is the root for all requests that will have a
     *                   {@code X-CSRF-Token} added to the header.
     * @param tokenStore a custom token store to use for this interceptor.
     */
    public CsrfTokenInterceptor(@NonNull String rootUrl, @NonNull CsrfTokenStore tokenStore) {
        this(new DefaultCsrfTokenUrlProvider(rootUrl), tokenStore);
    }

    /**
     * Constructs a {@link CsrfTokenInterceptor} using the specified {@code CsrfTokenUrlProvider}.
     *
     * @param urlProvider the URL provider to use for this interceptor.
     */
    public CsrfTokenInterceptor(@NonNull CsrfTokenUrlProvider urlProvider) {
        this(urlProvider, new DefaultCsrfTokenStore());
    }

    /**
     * Constructs a {@link CsrfTokenInterceptor} using the specified {@code urlProvider} and {@code CsrfTokenStore}.
     *
     * @param urlProvider the URL provider to use for this interceptor.
     * @param tokenStore  the token store to use for this interceptor.
     */
    public CsrfTokenInterceptor(@NonNull CsrfTokenUrlProvider urlProvider, @NonNull CsrfTokenStore tokenStore) {
        this.urlProvider = urlProvider;
        this.store = tokenStore;
    }

    /**
     * Interceptor callback that manages the CSRF tokens for each connection. If there isn't a CSRF token for
     * {@code URI}, a read-only request will ask for one. If the server returns {@code Required} in the
     * {@code X-CSRF-Token} header and a 403 response code, method will delete any existing tokens for {@code URI}
     * and attempt to obtain it again. For protected methods, method will overwrite any outgoing
     * {@code X-CSRF-Token} if one exists for {@code URI}.
     *
     * @param chain chain for the transformation and execution of the outgoing request.
     * @return {@link Response} of the chain.
     * @throws IOException on any network error.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();

        // Null means the request is out of scope. It is sent without changes to its token header,
        // but its response is still inspected below.
        String tokenUrl = urlProvider.getTokenUrl(requestUrl);
        if (tokenUrl != null) {

            // Set or clear token on this request.
            String token = store.getToken(tokenUrl);
            // An empty stored token counts as no token.
            if (token == null || token.isEmpty()) {
                // Only GET and HEAD ask for a token. A protected request with no stored token is
                // sent as is and relies on the 403 "Required" challenge below.
                if (!isProtectedMethod(request.method())) {
                    // There is no token value yet.
                    // Add a fetch header value so that we (or
                    // other interceptors) retrieve a new token.
                    sLogger.debug( "Requesting CSRF token with request." );
                    // header() replaces any X-CSRF-Token the caller set.
                    request = chain.request().newBuilder().header( X_CSRF_TOKEN, "Fetch" ).build();
                }
            } else {
                // Read-only requests with a stored token do not carry it.
                if (isProtectedMethod(request.method())) {
                    // Add CSRF token to request.
                    sLogger.debug( "Adding stored CSRF token to request." );
                    request = chain.request().newBuilder().header( X_CSRF_TOKEN, token ).build();
                } // Else no token on non-protected (read-only) method request.
            }
        } else {
            sLogger.debug( "No CSRF token URL found for request: {}", requestUrl );
        }

        // Proceed to the next interceptor.
        Response response = chain.proceed(request);

        // Look at the response headers and handle new token and error status messages:
        String responseToken = response.header(X_CSRF_TOKEN);
        // "Required" with a 403 triggers a refetch and retry. Any other token value is stored, but
        // only for in-scope requests.
        if (responseToken != null) {
            if (responseToken.equalsIgnoreCase("required") && response.code() == 403) {

                // CSRF token Challenge detected, discard everything and start over.
                sLogger.debug("CSRF token challenge detected." );
                if (tokenUrl != null) {

                    // Request a new token.
                    response.close();
                    String secondToken = requestToken(tokenUrl, chain);
                    // Retried exactly once. The retry's response is returned even if it is another
                    // 403 challenge, so this never loops.
                    sLogger.debug( "Proceeding with new CSRF token." );

                    // Retry the request with the new token.
                    response = chain.proceed(request.newBuilder().header( X_CSRF_TOKEN, secondToken ).build());
                } else {
                    sLogger.error("No CSRF URL found for request: {}", requestUrl );
                }
            } else if (tokenUrl != null) {

                // There was no error, new one just arrived
                sLogger.debug( "CSRF token received for request: {}", requestUrl );
                
                // Store it
                store.setToken(responseToken, tokenUrl);
            } else {
                sLogger.debug( "Unable to handle token received from request: {}", requestUrl );
            }
        }
        return response;
    }

    private boolean isProtectedMethod( @NonNull String method ) {
        // Everything except GET and HEAD (case-insensitive) counts as protected, including
        // OPTIONS.
        return !method.equalsIgnoreCase( "get" ) && !method.equalsIgnoreCase( "head" );
    }

    /**
     * Requests a new token based on the URI. This method deletes any existing, stored token based on the {@code URI}.
     *
     * @param tokenUrl the URL that corresponds to a token.
     * @param chain    chain for the transformation and execution of the outgoing request.
     * @return new token obtained from the specified {@code URI}.
     * @throws IOException if network error or token not found.
     */
    @NonNull
    private String requestToken(@NonNull String tokenUrl, @NonNull Chain chain) throws IOException {
        // First delete any existing error/old token
        store.deleteToken(tokenUrl);

        // The old token is deleted first, so if this fetch fails, the next read-only request to
        // this URL asks for a token again.
        sLogger.debug( "Requesting CSRF token." );

        // A separate GET to the token URL itself. It passes through the rest of the chain like any
        // other request.
        Request newRequest = new Request.Builder()
                .get()
                .url(tokenUrl)
                .header(X_CSRF_TOKEN, "Fetch")
                .build();

        Response innerResponse = chain.proceed(newRequest);
        String token = innerResponse.header(X_CSRF_TOKEN);
        innerResponse.close();
        // A missing header ends the retry with an IOException, and the original 403 response is
        // not returned.
        if (token == null) {
            String message = "No CSRF token found in response.";
            sLogger.error(message);
            throw new IOException(message);
        }
        store.setToken(token, tokenUrl);
        return token;
    }

    /**
     * Default {@code CsrfTokenStore} implementation based on host and port.
     */
    private static class DefaultCsrfTokenStore implements CsrfTokenStore {
        /**
         * Plain HashMap; every access goes through the synchronized methods below.
         */
        private HashMap<String, String> store = new HashMap<String, String>();

        @Override
        public synchronized void setToken(@NonNull String token, @NonNull String tokenUrl) {
            String idKey = getKey(tokenUrl);
            store.put(idKey, token);
        }

        @Override
        public synchronized @NonNull String getToken(String tokenUrl) {
            String idKey = getKey(tokenUrl);
            return store.get(idKey);
        }

        @Override
        public synchronized @NonNull void deleteToken(String tokenUrl) {
            String idKey = getKey(tokenUrl);
            store.remove(idKey);
        }

        private synchronized @NonNull String getKey(String tokenUrl) {
            HttpUrl httpUrl = HttpUrl.parse(tokenUrl);
            if (httpUrl == null) {
                // Every unparseable URL shares this one key.
                return "null:null";
            }
            return httpUrl.host() + ":" + httpUrl.port();
        }
    }

    /**
     * Default {@code CsrfTokenUrlProvider} implementation.
     */
    private static class DefaultCsrfTokenUrlProvider implements CsrfTokenUrlProvider {
        private HttpUrl rootHttpUrl;

        public DefaultCsrfTokenUrlProvider(@NonNull String rootUrl) {
            this.rootHttpUrl = HttpUrl.parse(rootUrl);
        }

        @Override
        public @Nullable String getTokenUrl(@NonNull String url) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            // Host is compared without case and the port must match; scheme and path are ignored.
            // Every matching request maps to the root URL, so they all share one token.
            if (httpUrl != null && rootHttpUrl.host().equalsIgnoreCase(httpUrl.host()) && rootHttpUrl.port() == httpUrl.port()) {
                return rootHttpUrl.toString();
            }
            return null;
        }
    }
}
