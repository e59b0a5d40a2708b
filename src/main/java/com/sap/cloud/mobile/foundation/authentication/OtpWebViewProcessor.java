package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code OtpWebViewProcessor} class implements the {@link OtpProcessor} interface. This class shows a WebView
 * for the OTP authorization URL and listens to OTP results. When the page requests it, the SAP Authenticator app is
 * launched to provide the passcode.
 */
public class OtpWebViewProcessor implements OtpProcessor, OtpResultListener {
    private static final String SAP_AUTHENTICATOR_PACKAGE_NAME = "com.sap.csi.authenticator";
    private static final String SAP_AUTHENTICATOR_CLASS_NAME = "com.sap.csi.authenticator.ui.CustomSchemeLauncherActivity";

    /**
     * Static lock that authenticate waits on. The wait in authenticate releases it, which lets
     * onDismiss take it to notify.
     */
    private static Logger sLogger = LoggerFactory.getLogger(OtpWebViewProcessor.class);
    private static Object sLock = new Object();
    /**
     * Static lock held for the whole flow, so authenticate calls on all instances run one at a
     * time. The wait on sLock does not release it.
     */
    private static final Object sAuthenticateLock = new Object();
    OtpConfiguration otpConfiguration;
    /**
     * Makes closeWebView send the finish intent at most once for each WebView that showWebView
     * opens. showWebView resets it.
     */
    private volatile boolean hasWebViewClosed;
    /**
     * Set by onDismiss. The wait loop in authenticate exits only once it is true.
     */
    private boolean webViewFlowFinishNotified;

    /**
     * Constructor with configuration arg.
     *
     * @param config Required app-specific configuration for otp.
     */
    public OtpWebViewProcessor(@NonNull OtpConfiguration config) {
        this.otpConfiguration = config;
    }

    /**
     * The authenticate method to perform an OTP challenge using a UI displayed in a separate {@code Activity}.
     * It will block the calling thread until the authentication is complete or the call is canceled.
     * If authentication was not successful, {@link IOException} will be thrown.
     *
     * @throws IOException if OTP authorization was not successful, or is no activity is available
     */
    @Override
    @WorkerThread
    public void authenticate() throws IOException {
        // This method blocks until the WebView is dismissed, so it must run on a worker thread.
        ThreadSafety.checkWorker();

        sLogger.debug("OtpWebViewProcessor authenticate");

        Activity currentActivity = AppLifecycleCallbackHandler.getInstance().getActivity();

        if (currentActivity == null || !AppLifecycleCallbackHandler.getInstance().isInForeground()) {
            sLogger.warn("Foreground activity is not available; Cannot show UI to authenticate.");
            throw new IOException("No foreground activity to show UI");
        }

        //Check to see if application allows showing UI to authenticate the user.
        if (!AuthenticationUiCallbackManager.allowShowingUiToAuthenticate()) {
            sLogger.debug("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
            throw new IOException("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
        }

        OtpWebViewListener webViewListener = new OtpWebViewListener();

        //making sure all 3 operations will be in one atomic operation.
        synchronized (sAuthenticateLock) {
        synchronized (sLock) {
            // Without this reset, the flag left true by an earlier run would end the wait loop at
            // once.
            webViewFlowFinishNotified = false;//reset for each authenticate.
            OtpResponseActivity.registerOtpResultListener(this);

            showWebView(currentActivity, webViewListener);

            //wait until dialog dismissed, OTP flow finished, or cancelAuthentication is called.
            try {
                // The loop guards against spurious wakeups. Only the flag set in onDismiss ends
                // it.
                while (!webViewFlowFinishNotified) {
                    sLock.wait();
                }
            } catch (InterruptedException e) {
                sLogger.error("Interrupted while waiting for WebView: " + e.getMessage(), e);
                // Restores the interrupt status before converting the interruption into an
                // IOException.
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while waiting for WebView", e);
            } finally {
                // Runs on every exit. It is a no-op if the WebView is already closed, and it
                // always unregisters the result listener.
                closeWebView();
                OtpResponseActivity.clearOtpResultListner();
            }
        }
        }

        //Will be true as long as finish URL is detected.
        boolean isOtpFinished = webViewListener.isOtpFinished();

        // A dismissal that never reached the finish URL counts as failure. Examples are back
        // navigation, cancelAuthentication, or a result without a passcode.
        if (!isOtpFinished) {
            sLogger.error("OTP webview flow cancelled");
            throw new IOException("OTP webview flow cancelled");
        }
    }

    private void showWebView(@NonNull Activity activity, OtpWebViewListener listener) {
        hasWebViewClosed = false;

        // Create the WebView start Intent and append specific query options to the end.
        String webViewUrl = Uri.parse(otpConfiguration.getAuthorizationEndpointUrl()).buildUpon().appendQueryParameter("redirecttooriginalurl", "false").build().toString();
        activity.startActivity(WebViewActivity.createStartIntent(activity, webViewUrl, listener));
    }

    /**
     * Targets the authenticator activity explicitly and relies on a current activity. If no
     * activity resolves the intent, it opens the store listing instead.
     */
    private void startSAPAuthenticator(@Nullable Uri uri) {

        sLogger.debug("Checking for SAP Authenticator");

        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        PackageManager pm = activity.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setClassName(SAP_AUTHENTICATOR_PACKAGE_NAME, SAP_AUTHENTICATOR_CLASS_NAME);

        // With an explicit class name, the query is empty exactly when that component is not
        // installed.
        if (!pm.queryIntentActivities(intent, 0).isEmpty()) {
            sLogger.debug("Starting SAP Authenticator");
            activity.startActivity(intent);
        } else {
            sLogger.error("SAP Authenticator not found.");

            sLogger.debug("Opening Play Store for SAP Authenticator");
            final Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=com.sap.csi.authenticator"));
            activity.startActivity(storeIntent);
        }
    }

    /**
     * Only closes the WebView. The blocked authenticate returns when the dismissal reaches
     * onDismiss, and it throws because the finish URL was not seen.
     */
    @Override
    public void cancelAuthentication() {
        closeWebView();
    }

    /**
     * The onOtpResult method implements the {@link OtpResultListener} interface to receive the OTP result.
     *
     * @param uri The result URI returned from SAP Authenticator.
     */
    @Override
    public void onOtpResult(@NonNull Uri uri) {

        // Opens a new WebView on the authorization URL carrying the passcode, and the username
        // when present. For example, passcode 123456 gives
        // "...?passcode=123456&redirecttooriginalurl=false". No listener is passed with this start
        // intent.
        Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
        if (activity != null) {

            String enteredUsername = uri.getQueryParameter("username_paramvalue");

            String otpResultValue = uri.getQueryParameter("passcode_paramvalue");

            // We have OTP result passcode parameter to submit otp value
            if(otpResultValue != null) {
                Uri.Builder builder = Uri.parse(otpConfiguration.getAuthorizationEndpointUrl()).buildUpon()
                        .appendQueryParameter("passcode", otpResultValue)
                        .appendQueryParameter("redirecttooriginalurl", "false");
                if(enteredUsername != null) {
                    builder.appendQueryParameter("username", enteredUsername);
                }
                Uri nextUri = builder.build();
                activity.startActivity(WebViewActivity.createStartIntent(activity, nextUri.toString()));
            } else {
                sLogger.error("passcode_paramvalue was null on OTP result.  Cancelling Authentication.");
                // Without a passcode the flow cannot continue, so authenticate ends with an
                // IOException.
                cancelAuthentication();
            }

        } else {
            sLogger.error("onOtpResult called when there is no active WebView.");
        }

    }

    /**
     * Sends the finish intent once after each showWebView. Later calls only log.
     */
    private void closeWebView() {
        if (!hasWebViewClosed) {
            hasWebViewClosed = true;
            Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
            if (activity != null) {
                activity.startActivity(WebViewActivity.createFinishIntent(activity));
            } else {
                sLogger.warn("Foreground activity is not available.");
            }
        } else {
            sLogger.debug("WebView is already closed.");
        }
    }

    /**
     * Records whether the finish URL was reached. That is the only success signal authenticate
     * checks.
     */
    private class OtpWebViewListener implements WebViewActivity.WebViewListener {

        private boolean otpFinished = false;

        OtpWebViewListener() {
        }

        @Override
        public void onNavigationStart(@Nullable Uri uri) { }

        /**
         * Override this method to detect the end URL in the OTP flow.
         */
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull Uri uri) {

            // Exact string equality, so a differing query order, case or trailing slash will not
            // match the configured finish URL.
            if (uri.toString().equals(otpConfiguration.getFinishEndpointUrl())) {
                sLogger.debug("OTP finish URL detected");
                otpFinished = true;
                closeWebView();
                return true;
            } else if (uri.toString().toLowerCase(Locale.getDefault()).startsWith("sapauthenticator://")) {
                startSAPAuthenticator(uri);
                return true;
            }
            // Every other URL loads normally in the WebView.
            return false;
        }

        /**
         * The flag is set before taking the lock, and the waiting thread rechecks it after
         * notifyAll.
         */
        @Override
        public void onDismiss() {
            /* Set the flag for dismissing the dialog, then notify the lock to unblock the calling thread  */
            webViewFlowFinishNotified = true;
            synchronized (sLock) {
                sLock.notifyAll();
            }
        }

        public boolean isOtpFinished() {
            return otpFinished;
        }
    }
}
