package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a helper class provided for convenience to authenticate when basic auth challenge occurs. It displays a
 * dialog to prompt the user for the credentials if it does not already exist and caches them in a key-value pair
 * in an in-memory store, or in the store passed to the constructor. User is prompted
 * for credentials when the credentials is not found in the store or whenever the basic auth authentication fails.
 */
public class BasicAuthDialogAuthenticator implements Authenticator
{
    private static Logger sLogger = LoggerFactory.getLogger(BasicAuthDialogAuthenticator.class);

    private final ReentrantLock flowLock = new ReentrantLock();
    private BasicAuthCredentialStore basicAuthCredentialStore;

    private boolean allowInsecureBasicAuth = false;

    public BasicAuthDialogAuthenticator()
    {
        basicAuthCredentialStore = new BasicAuthInMemoryStore();
    }

    public BasicAuthDialogAuthenticator(@Nullable BasicAuthCredentialStore store) {
        basicAuthCredentialStore = store != null ? store : new BasicAuthInMemoryStore();
    }

    public BasicAuthDialogAuthenticator(@Nullable BasicAuthCredentialStore store,
                                        boolean allowInsecureBasicAuth) {
        basicAuthCredentialStore = store != null ? store : new BasicAuthInMemoryStore();
        this.allowInsecureBasicAuth = allowInsecureBasicAuth;
        if (this.allowInsecureBasicAuth) {
            sLogger.warn("BasicAuthDialogAuthenticator was constructed with the option " +
                         "allowInsecureBasicAuth set to true.");
        }
    }

    @Nullable
    @Override
    public Request authenticate(@Nullable Route route, @NonNull Response response) throws IOException
    {
        Request request = response.request();
        HttpUrl url = request.url();
        String scheme = url.scheme();
        if (scheme.equalsIgnoreCase("http")) {
            // Credentials would be sent in plain text, so HTTP is only handled when explicitly allowed.
            if (!allowInsecureBasicAuth) {
                sLogger.error("Ignoring basic auth challenge over insecure (HTTP) connection.");
                return null;
            } else {
                sLogger.warn("BasicAuthDialogAuthenticator will attempt to handle basic auth challenge over " +
                        "HTTP because it was configured to be insecure.");
            }
        }
        String basicAuthHost = getCommonUrlIdentifier(url.scheme(), url.host(),
                url.port());
        String realm = getRealm(response);
        if (realm == null) {
            return null;
        }
        // Stored credentials are only used for the first challenge; a repeated challenge means they failed.
        String[] basicAuthCredentialsArray = getBasicAuthCredentials(basicAuthHost,
            realm, response.priorResponse() == null);
        if (basicAuthCredentialsArray.length != 2) {
            return null;
        } else {
            String authorizationHeader = "Authorization";
            if (response.code() ==
                HttpURLConnection.HTTP_PROXY_AUTH) {
                authorizationHeader = "Proxy-Authorization";
            }
            return request.newBuilder()
                .removeHeader(authorizationHeader)
                .addHeader(authorizationHeader,
                Credentials.basic(basicAuthCredentialsArray[0], basicAuthCredentialsArray[1]))
                .build();
        }

    }

    /**
     * This method extracts the realm from the basic auth challenge in the response's
     * www-authenticate header.
     *
     * @param response OkHttp response object
     * @return realm from basic auth challenge
     */
    @Nullable
    private String getRealm(@NonNull Response response)
    {
       String wwwAuthenticateHeader = response.header(COM_SAP_CLOUD_SDK_AUTHENTICATOR_AUTHORIZATION_HEADER);
       if (wwwAuthenticateHeader != null) {
            int idx = wwwAuthenticateHeader.toLowerCase(Locale.getDefault()).indexOf(COM_SAP_CLOUD_SDK_AUTHENTICATOR_BASIC_AUTH_CHALLENGE_TOKEN);
            if (idx >= 0) {
                String headerValue = wwwAuthenticateHeader.substring(idx + COM_SAP_CLOUD_SDK_AUTHENTICATOR_BASIC_AUTH_CHALLENGE_TOKEN.length());
                if (headerValue.trim().toLowerCase(Locale.getDefault()).startsWith(COM_SAP_CLOUD_SDK_AUTHENTICATOR_REALM_TOKEN)) {
                    String[] tokens = headerValue.split("\"");
                    if (tokens.length >= 2) {
                        return tokens[1];
                    } else {
                        sLogger.error("Realm is not in expected format.  www-authenticate header: {}", wwwAuthenticateHeader);
                        return null;
                    }
                } else {
                    sLogger.error("Realm is not in the www-authenticate header: {}", wwwAuthenticateHeader);
                    return null;
                }
            } else {
                sLogger.error("Could not get realm: response was not a basic auth challenge.  www-authenticate header: {}", wwwAuthenticateHeader);
                return null;
            }
        } else {
            sLogger.error("Could not get realm: www-authenticate header in basic auth challenge was null.");
            return null;
        }
    }

    /**
     * Looks up stored credentials or prompts the user for them.
     *
     * @param basicAuthHost The URL of the intercepted HTTP request, without
     *                      the resource path and fragment.
     * @param realm         The HTTP authentication realm that describes the protected area of the host.
     * @param useCachedCredentials Whether stored credentials may be returned instead of prompting.
     * @return The user-provided credentials pair [username, password] if the credentials are available,
     * else an empty array.
     */
    @NonNull
    String[] getBasicAuthCredentials(@NonNull String basicAuthHost,
        @NonNull String realm, boolean useCachedCredentials) {
        String[] credentialsArray = new String[0];
        flowLock.lock();
        try {
            if (useCachedCredentials) {
                String[] storedCredentials = basicAuthCredentialStore.getCredential(basicAuthHost, realm);
                if (storedCredentials != null && storedCredentials.length == 2) {
                    return storedCredentials;
                }
            }
            try
            {
                // Only prompt when the UI callback allows it and the app is in the foreground.
                if (AuthenticationUiCallbackManager.allowShowingUiToAuthenticate()) {
                    if (AppLifecycleCallbackHandler.getInstance().isInForeground())
                    {
                        credentialsArray = showBasicAuthDialog();
                        if (credentialsArray.length == 2)
                        {
                            basicAuthCredentialStore.storeCredential(basicAuthHost, realm, credentialsArray);
                        }
                    }
                    else {
                        sLogger.debug("Not showing basic auth dialog because the app is not in the foreground.");
                    }
                } else {
                    sLogger.debug("Not showing basic auth dialog because authenticationUiCallback returned false.");
                }
            }
            catch (InterruptedException e)
            {
                sLogger.warn("InterruptedException while getting basic auth credentials: {}", e.getMessage());
                // Restore interrupted state...
                Thread.currentThread().interrupt();
            }
        } finally {
            flowLock.unlock();
        }
        return credentialsArray;
    }

    /**
     * Displays a basic authentication pop-up and blocks until the user responds.
     * The pop-up needs the current foreground activity; if none is available,
     * nothing is shown.
     *
     * @return The credentials pair [username, password], or an empty array if no
     * activity was available or the user canceled.
     */
    @NonNull
    private String[] showBasicAuthDialog() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] credentials = new String[2];
        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        // The activity reference may no longer exist, e.g. because the app was put into the background or the
        // activity was destroyed.
        if (activity == null)
        {
            sLogger.warn("Foreground activity is not available; BasicAuthDialogAuthenticator cannot show UI to authenticate.");
            return new String[]{};
        }

        activity.startActivity(BasicAuthActivity.createStartIntent(activity, new BasicAuthActivity.Callback() {
            @Override
            public void credentials(@Nullable String username, @Nullable String password) {
                credentials[0] = username;
                credentials[1] = password;
                latch.countDown();
            }
        }));

        // block until the user takes action in the credentials dialog
        latch.await();

        if (credentials[0] == null) {
            // The user canceled the Authentication
            return new String[]{};
        }

        return credentials;
    }

    /**
     * Prepare a common URL identifier in order to differentiate different
     * basic auth challenges.
     *
     * @return common URL identifier
     */
    private static String getCommonUrlIdentifier(@NonNull String scheme, @NonNull String host , int port)
    {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(scheme);
        urlBuilder.host(host);
        urlBuilder.port(port);
        return urlBuilder.build().toString();
    }

    private static final String COM_SAP_CLOUD_SDK_AUTHENTICATOR_AUTHORIZATION_HEADER = "www-authenticate";
    private static final String COM_SAP_CLOUD_SDK_AUTHENTICATOR_BASIC_AUTH_CHALLENGE_TOKEN = "basic";
    private static final String COM_SAP_CLOUD_SDK_AUTHENTICATOR_REALM_TOKEN = "realm=\"";

}
