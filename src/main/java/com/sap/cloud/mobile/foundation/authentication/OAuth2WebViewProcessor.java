package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

/**
 * SAP Web-based user agent OAuth 2 authentication flow handler using an Android WebView.
 *
 * A local redirect URL is used so that the flow completion can be detected from the browsed location.
 * The authorization code is returned in a query parameter. Or an error.
 *
 * Its {@link #authenticate()} method must be invoked on a worker thread.
 */
public class OAuth2WebViewProcessor extends OAuth2Processor
{
    public OAuth2WebViewProcessor(@NonNull OAuth2Configuration oAuth2Configuration)
    {
        super(oAuth2Configuration);
    }

    /**
     * Constructs an OAuth2WebViewProcessor using the given configuration and client certificate provider.
     *
     * @param oAuth2Configuration the OAuth 2 configuration to use
     * @param certificateProvider provider of the client certificate to be used by the WebView. Can be null.
     */
    public OAuth2WebViewProcessor(@NonNull OAuth2Configuration oAuth2Configuration,
                                  @Nullable CertificateProvider certificateProvider) {
        this(oAuth2Configuration);
        this.certificateProvider = certificateProvider;
    }

    /**
     * Constructs an OAuth2WebViewProcessor using the given configuration, client certificate provider and client.
     *
     * @param oAuth2Configuration the OAuth 2 configuration to use
     * @param certificateProvider provider of the client certificate to be used by the WebView. Can be null.
     * @param okHttpClient the client to use; can be null
     */
    public OAuth2WebViewProcessor(@NonNull OAuth2Configuration oAuth2Configuration,
                                  @Nullable CertificateProvider certificateProvider,
                                  @Nullable OkHttpClient okHttpClient) {
        super(oAuth2Configuration, okHttpClient);
        this.certificateProvider = certificateProvider;
    }

    /**
     * Constructs an OAuth2WebViewProcessor using the given configuration and client.
     *
     * @param oAuth2Configuration the OAuth 2 configuration to use
     * @param okHttpClient the client to use; can be null
     */
    public OAuth2WebViewProcessor(@NonNull OAuth2Configuration oAuth2Configuration,
                                  @Nullable OkHttpClient okHttpClient)
    {
        super(oAuth2Configuration, okHttpClient);
    }

    @Override
    public @Nullable
    @WorkerThread
    OAuth2Token authenticate() throws IOException
    {
        // Must run off the main thread because it blocks on the latch until the WebView is
        // dismissed, with no timeout.
        ThreadSafety.checkWorker();
        final CountDownLatch latch = new CountDownLatch(1);

        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        // Both a current activity and foreground state are required. Otherwise it fails with
        // IOException and shows no UI.
        if (activity != null && AppLifecycleCallbackHandler.getInstance().isInForeground())
        {
            if (AuthenticationUiCallbackManager.allowShowingUiToAuthenticate())
            {
                // Single-element arrays let the listener hand back results that plain final locals
                // could not hold. They are read only after the latch releases.
                final String[] code = new String[1];
                final OAuth2Exception[] oAuth2Exceptions = new OAuth2Exception[1];
                // The provider is set globally for the WebView. The finally below clears it
                // whether the wait ends normally or by interrupt.
                WebViewAuth.setCertificateProvider(certificateProvider);
                WebViewActivity.WebViewListener listener = new WebViewActivity.WebViewListener()
                {
                    @Override
                    public void onNavigationStart(@Nullable Uri uri)
                    {
                        // A prefix match on the redirect URL. Every other navigation is ignored.
                        if (uri != null && uri.toString().startsWith(oauth2Configuration.getRedirectUrl()))
                        {
                            sLogger.debug("OAuth2 redirect URI found");
                            code[0] = uri.getQueryParameter("code");
                            // A redirect with neither code nor error leaves the WebView open and
                            // both results null.
                            if (code[0] == null)
                            {
                                // Instead of providing the code, an error response would be provided.
                                String error = uri.getQueryParameter("error");
                                if (error != null)
                                {
                                    sLogger.error("Authorization failed with error {}", error);
                                    String errorDescription = uri.getQueryParameter("error_description");
                                    String errorUri = uri.getQueryParameter("error_uri");
                                    String state = uri.getQueryParameter("state");
                                    oAuth2Exceptions[0] = new OAuth2Exception(error, errorDescription, errorUri, state);
                                    closeWebView();
                                }
                            }
                            else
                            {
                                closeWebView();
                            }
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(@Nullable Uri url)
                    {
                        // False lets every URL, the redirect included, load in the WebView.
                        return false;
                    }

                    @Override
                    public void onDismiss()
                    {
                        // The only countDown. Any dismissal, whether by the user or after
                        // closeWebView, releases the waiting worker.
                        latch.countDown();
                    }
                };

                activity.startActivity(WebViewActivity.createStartIntent(activity, getAuthenticationUri(), listener));
                try
                {
                    latch.await();
                } catch (InterruptedException e)
                {
                    sLogger.error("Interrupted while waiting for WebView: " + e.getMessage(), e);
                    // Restores the interrupt flag before converting to IOException so callers can
                    // still see it.
                    Thread.currentThread().interrupt();
                    throw new IOException("Interrupted while waiting for WebView", e);
                } finally
                {
                    WebViewAuth.setCertificateProvider(null);
                }

                // An error response wins. Next, a missing code is treated as cancellation. Only a
                // non-null code reaches requestToken.
                if (oAuth2Exceptions[0] != null)
                {
                    throw oAuth2Exceptions[0];
                } else if (code[0] == null)
                {
                    // Presume that if the code is not set, then the authorization flow was cancelled.
                    sLogger.error("Authorization flow canceled by user");
                    throw new IOException("Authorization flow canceled by user");
                } else
                {
                    return requestToken(code[0]);
                }
            } else
            {
                sLogger.debug("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
                throw new IOException("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
            }
        } else
        {
            sLogger.warn("Foreground activity is not available; Cannot show UI to authenticate.");
            throw new IOException("No foreground activity to show UI");
        }
    }

    @Override
    public void cancelAuthentication()
    {
        // Only closes the WebView. authenticate stays blocked until onDismiss counts the latch
        // down.
        closeWebView();
    }

    private void closeWebView()
    {
        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        // With no current activity nothing is closed; a warning is logged.
        if (activity != null)
        {
            activity.startActivity(WebViewActivity.createFinishIntent(activity));
        } else
        {
            sLogger.warn("Foreground activity is not available.");
        }
    }

    private CertificateProvider certificateProvider = null;
}
