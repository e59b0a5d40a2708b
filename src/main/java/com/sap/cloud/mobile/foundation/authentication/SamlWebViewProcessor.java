package com.sap.cloud.mobile.foundation.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@code SamlWebViewProcessor} class implements {@link SamlProcessor} interface as the default mechanism for handling
 * SAML authentication.
 * <p>
 * This class displays a WebView dialog to the user to get specific authentication data.
 * If successful, it will return to the {@link SamlInterceptor} caller.
 * <p>
 */
@SuppressLint("SetJavaScriptEnabled")
public class SamlWebViewProcessor implements SamlProcessor {

    private static Logger sLogger = LoggerFactory.getLogger(SamlWebViewProcessor.class);
    private SamlConfiguration samlConfiguration;
    /**
     * May be null. It is handed to WebViewAuth only for the length of authenticate.
     */
    private CertificateProvider certificateProvider;

    /**
     * Create instance of class with custom configuration.
     *
     * @param samlConfiguration Configuration used to perform SAML flow.
     */
    public SamlWebViewProcessor(@NonNull SamlConfiguration samlConfiguration) {
        this.samlConfiguration = samlConfiguration;
    }

    /**
     * Create instance of class with custom configuration.
     *
     * @param samlConfiguration Configuration used to perform SAML flow.
     * @param certificateProvider Certificate provider for SSL client authentication
     */
    public SamlWebViewProcessor(@NonNull SamlConfiguration samlConfiguration, @Nullable CertificateProvider certificateProvider) {
        this(samlConfiguration);
        this.certificateProvider = certificateProvider;
    }

    /**
     * Create default instance of class.
     *
     * @param settingsParameters Backend host configuration.
     */
    public SamlWebViewProcessor(@NonNull SettingsParameters settingsParameters) {
        // The builder derives the auth and finish URLs from the backend URL. It throws
        // IllegalArgumentException if the backend URL is not http or https.
        this.samlConfiguration = new SamlConfiguration.Builder(settingsParameters).build();
    }

    /**
     * Create default instance of class.
     *
     * @param settingsParameters Backend host configuration.
     * @param certificateProvider Certificate provider for SSL client authentication
     */
    public SamlWebViewProcessor(@NonNull SettingsParameters settingsParameters, @Nullable CertificateProvider certificateProvider) {
        this(settingsParameters);
        this.certificateProvider = certificateProvider;
    }

    /**
     * The authenticate method to perform SAML authentication.
     *
     * @throws IOException if SAML authentication was not successful
     */
    @Override
    @WorkerThread
    public void authenticate() throws IOException {
        sLogger.debug("SamlWebViewProcessor authenticate");

        // Blocks on the latch until the WebView is dismissed, so it must run on a worker thread.
        ThreadSafety.checkWorker();

        // The latch is counted down once, when the WebView is dismissed. The array lets the
        // anonymous listener report success.
        CountDownLatch latch = new CountDownLatch(1);
        final boolean[] result = {false};

        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();

        if (activity == null || !AppLifecycleCallbackHandler.getInstance().isInForeground()) {
            sLogger.warn("Foreground activity is not available; Cannot show UI to authenticate.");
            throw new IOException("No foreground activity to show UI");
        }

        /*  Find out if the application allows showing UI to authenticate the user */
        if (!AuthenticationUiCallbackManager.allowShowingUiToAuthenticate()) {
            sLogger.debug("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
            throw new IOException("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
        }

        // A process-wide setting, used while the WebView is shown. The finally block resets it to
        // null on every exit.
        WebViewAuth.setCertificateProvider(certificateProvider);

        WebViewActivity.WebViewListener webViewListener = new WebViewActivity.WebViewListener() {
            @Override
            public void onNavigationStart(@Nullable Uri uri) {
                /* Detect the end URL in the SAML flow; non-HTTP URLs never match.  */
                HttpUrl navigationUrl = uri != null ? HttpUrl.parse(uri.toString()) : null;
                if (navigationUrl != null && navigationUrl.equals(HttpUrl.parse(samlConfiguration.getFinishUrl()))) {
                    sLogger.debug("SAML end URL detected");
                    result[0] = true;
                    // Closing leads to onDismiss, which releases the waiting thread with result
                    // true.
                    closeWebView();
                }
            }

            @Override
            public void onDismiss() {
                latch.countDown();
            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable Uri uri) {
                // All URLs load inside the WebView. Only onNavigationStart observes them.
                return false;
            }
        };

        activity.startActivity(WebViewActivity.createStartIntent(activity, samlConfiguration.getAuthUrl(), webViewListener));

        // wait until dialog dismissed, SAML flow finished, or cancelAuthentication is called.
        try {
            // No timeout. Only dismissal of the WebView ends the wait.
            latch.await();
        } catch (InterruptedException e) {
            sLogger.error("Interrupted while waiting for WebView: " + e.getMessage(), e);
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for WebView", e);
        } finally {
            WebViewAuth.setCertificateProvider(null);
        }

        // If URL detected, it's set to true;
        if (!result[0]) {
            sLogger.error("SAML webview flow cancelled");
            throw new IOException("SAML webview flow cancelled");
        }
    }

    @Override
    public void cancelAuthentication() {
        // Closes the WebView. authenticate then returns through onDismiss with result false and
        // throws IOException.
        closeWebView();
    }

    /**
     * Unlike the OTP processor, nothing stops repeated finish intents. Each call sends one.
     */
    private void closeWebView() {
        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        if (activity != null) {
            activity.startActivity(WebViewActivity.createFinishIntent(activity));
        } else {
            sLogger.warn("Foreground activity is not available.");
        }
    }
}
