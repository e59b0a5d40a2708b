package com.sap.cloud.mobile.foundation.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sap.cloud.mobile.foundation.R;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hosts a WebView for an authentication flow and reports navigation and dismissal back to the
 * launcher through an IWebViewObserver binder.
 */
public class WebViewActivity extends Activity {

    private static Logger sLogger = LoggerFactory.getLogger(WebViewActivity.class);

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_RESPONSE = "response";
    private static final String EXTRA_BUNDLE = "bundle";

    /**
     * The script below calls this name, so both must stay identical.
     */
    private static final String SCRIPT_OBJECT_NAME = "sapWindow";
    /**
     * The script wraps window.close so a page that closes itself also finishes this Activity. It
     * also finishes at once if the window is already closed.
     */
    private static final String SCRIPT_EXTEND_CLOSE =
            "(function() { " +
                    "if (window.closed) { sapWindow.close()}" +
                    "var originalWindowClose = window.close;" +
                    "window.close = function() {originalWindowClose();sapWindow.close();}; " +
                    "})()";

    private IBinder callback;

    private WebView webView;

    private String startUrl = null;

    @NonNull
    static Intent createStartIntent(
            @NonNull Context context,
            @NonNull String url,
            @NonNull WebViewListener listener) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.getExtras().putBinder(EXTRA_RESPONSE, new WebViewResponse(listener));
        // Intent has no extra for IBinder, so the binder is carried inside a nested Bundle.
        // onCreate reads it from this Bundle.
        Bundle responseBundle = new Bundle();
        responseBundle.putBinder(EXTRA_RESPONSE, new WebViewResponse(listener));
        intent.putExtra(EXTRA_BUNDLE, responseBundle);
        return intent;
    }

    @NonNull
    static Intent createStartIntent(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance, which receives the URL in
        // onNewIntent and loads it into the existing WebView.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @NonNull
    static Intent createFinishIntent(@NonNull Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // This intent carries no URL, so onNewIntent on the running instance finishes it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored state holding the binder is present, it is read in place of the launching
        // intent's extras.
        Bundle intentExtras = savedInstanceState;
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_BUNDLE)) {
            intentExtras = getIntent().getExtras();
        }

        if (intentExtras != null) {
            startUrl = intentExtras.getString(EXTRA_URL);
            if (!intentExtras.containsKey(EXTRA_BUNDLE)) {
                // Without the response binder there is no one to report navigation events to.
                finish();
                return;
            } else {
                Bundle responseBundle = intentExtras.getBundle(EXTRA_BUNDLE);
                // The binder belongs to the launching side, so every observer call below can fail
                // with RemoteException.
                callback = responseBundle.getBinder(EXTRA_RESPONSE);
                webView = new WebView(this);
                webView.setWebViewClient(new WebViewActivityClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                webView.addJavascriptInterface(new JavaScriptInterface(), SCRIPT_OBJECT_NAME);
                setContentView(webView);
                webView.loadUrl(startUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Only a URL extra keeps the Activity open. An intent without one, such as the finish
        // intent, closes it.
        if (intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_URL)) {
            webView.loadUrl(intent.getExtras().getString(EXTRA_URL));
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs however the Activity finishes: script close, finish intent or back navigation.
        // The launcher therefore always gets one dismiss event when a callback was set. A
        // configuration change sends none, as the recreated Activity goes on with the flow.
        if (callback != null && !isChangingConfigurations()) {
            IWebViewObserver observer = IWebViewObserver.Stub.asInterface(callback);
            try {
                observer.onDismiss();
            } catch (RemoteException re) {
                sLogger.error("Failed to send dismiss event", re);
            }
        }
    }

    private class WebViewActivityClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(@Nullable WebView view,
                                                @NonNull String stringUrl) {
            IWebViewObserver observer = IWebViewObserver.Stub.asInterface(callback);
            boolean shouldOverrideUrlLoading;
            try {
                shouldOverrideUrlLoading = observer.shouldOverrideUrlLoading(Uri.parse(stringUrl));
            } catch (RemoteException re) {
                sLogger.error("Failed to send navigation event", re);
                // If the listener cannot be reached, false lets the WebView load the URL itself.
                shouldOverrideUrlLoading = false;
            }
            return shouldOverrideUrlLoading;
        }

        @Override
        public void onPageStarted(@Nullable WebView view,
                                  @NonNull String stringUrl,
                                  @Nullable Bitmap favicon) {
            IWebViewObserver observer = IWebViewObserver.Stub.asInterface(callback);
            try {
                observer.onNavigationStart(Uri.parse(stringUrl));
            } catch (RemoteException re) {
                sLogger.error("Failed to send navigation event", re);
            }
        }

        @Override
        public void onPageFinished(@NonNull WebView view, @Nullable String url) {
            // Injected after every page load because each new page starts with a fresh window
            // object and the original close.
            view.evaluateJavascript(SCRIPT_EXTEND_CLOSE, null);
        }

        /**
         * Called to perform HTTP basic authentication in a WebView instance. The required
         * user credentials are retrieved from the user via a dialog.
         *
         * @param view The WebView instance that is initiating the request.
         * @param handler Result handler for providing the credentials.
         * @param host The host name of the site requesting authentication.
         * @param realm The name of the realm of the site requiring authentication.
         */
        @Override
        public void onReceivedHttpAuthRequest(@Nullable WebView view, @NonNull final HttpAuthHandler handler,
                                              @NonNull String host, @NonNull String realm) {
            sLogger.debug("onReceivedHttpAuthRequest for host {} and realm {}", host, realm);
            final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            final View dialogView = WebViewActivity.this.getLayoutInflater().inflate(R.layout.dialog_credentials, null);
            builder.setView(dialogView)
                    .setTitle(R.string.authentication_required)
                    .setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@Nullable DialogInterface dialog, int id) {
                            // The username is trimmed, but the password is not, since spaces can
                            // be part of a password.
                            String username = ((EditText) dialogView.findViewById(R.id.username)).getText().toString().trim();
                            String password = ((EditText) dialogView.findViewById(R.id.password)).getText().toString();
                            handler.proceed(username, password);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int id) {
                            // Cancelling the dialog goes through the cancel listener below, so the
                            // Cancel button, back and an outside tap all end in handler.cancel().
                            dialog.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(@Nullable DialogInterface d) {
                            handler.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Notify the host application to handle a request for client certificates. If this method is not overridden, the
         * default behavior is to cancel the request.
         *
         * @param view    The WebView that is initiating the callback.
         * @param request The ClientCertRequest to handle.
         */
        @Override
        public void onReceivedClientCertRequest(@NonNull final WebView view, @NonNull final ClientCertRequest request) {
            sLogger.debug("onReceivedClientCertRequest");

            CertificateProvider certificateProvider = WebViewAuth.getCertificateProvider();
            if (certificateProvider != null) {
                sLogger.debug("Calling certificate provider");
                // The provider must call exactly one of proceed or ignore, since the WebView
                // request stays pending until then.
                certificateProvider.onCertificateRequest(new CertificateRequest(
                        new CertificateRequestCallback() {
                            @Override
                            public void proceed(
                                    @Nullable PrivateKey privateKey,
                                    @Nullable X509Certificate[] certChain) {
                                sLogger.debug("Proceeding with certificate.");
                                request.proceed(privateKey, certChain);
                            }

                            @Override
                            public void ignore() {
                                sLogger.debug("Certificate request ignored.");
                                request.ignore();
                            }
                        },
                        request.getKeyTypes(),
                        request.getPrincipals(),
                        request.getHost(),
                        request.getPort()));
            } else {
                sLogger.debug("Using default webview handling");
                // Without a provider the WebView's default handling applies, which cancels the
                // request.
                super.onReceivedClientCertRequest(view, request);
            }
        }
    }

    private class JavaScriptInterface {
        /**
         * Only methods annotated this way can be called from page script through the name
         * sapWindow.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void close() {
            finish();
        }
    }

    /**
     * Runs on the launching side and forwards each observer call to the listener given to
     * createStartIntent.
     */
    private static class WebViewResponse extends IWebViewObserver.Stub {
        public final WebViewListener listener;

        private WebViewResponse(@NonNull WebViewListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NonNull Uri uri) {
            return listener.shouldOverrideUrlLoading(uri);
        }

        @Override
        public void onNavigationStart(@NonNull Uri uri) {
            listener.onNavigationStart(uri);
        }

        @Override
        public void onDismiss() {
            listener.onDismiss();
        }
    }

    /**
     * Interface for communication with {@link WebViewActivity}.
     */
    interface WebViewListener {
        /**
         * Called when the WebView is dismissed.
         */
        void onDismiss();

        /**
         * Notify the host application that a page has started loading.
         *
         * @param url The URL that is being updated.
         */
        void onNavigationStart(@NonNull Uri url);

        /**
         * Give the host application a chance to take over the control when a new url is about to be loaded in the WebView.
         *
         * @param url The URL that is being updated.
         * @return boolean Return true if the host application wants to leave the current WebView and handle the url
         * itself, otherwise return false.
         */
        boolean shouldOverrideUrlLoading(@NonNull Uri url);
    }
}
