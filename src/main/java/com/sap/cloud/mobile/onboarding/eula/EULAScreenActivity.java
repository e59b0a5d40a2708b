/*
 * Shows an end user license agreement in a WebView with confirm and reject buttons. onCreate reads
 * EULAScreenSettings from the launching intent, binds the widgets and hands control to an
 * EULAScreenPresenter built around an EULAScreenView that writes back into this activity's
 * package-visible fields. Both buttons stay disabled behind a progress bar until the WebView
 * reports a finished page.
 */
package com.sap.cloud.mobile.onboarding.eula;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;

/**
 * The entry point to show an EULA screen.
 */
public class EULAScreenActivity extends AppCompatActivity {
    private static final String TAG = "EULAScreenActivity";
    private static final String PRESENTER_STATE = "PresenterState";

    /* only package level visibility for access from EULAScreenView */
    EULAScreenPresenter presenter;
    /**
     * Package-visible so EULAScreenView can update them; they stay null until onCreate binds them.
     */
    WebView webView;
    Button confirmButton;
    Button rejectButton;
    TextView titleText;
    ProgressBar progressBar;

    /**
     * Measured once in onCreate; EULAScreenView later reads the screen width from it and changes
     * layoutParams in place when a page finishes.
     */
    DisplayMetrics displayMetrics;
    LinearLayout.LayoutParams layoutParams;

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // Back first walks the WebView's own history, such as links followed from the agreement,
        // and rejects the agreement only once no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            presenter.onBackTriggered();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        // Stores the presenter's ENABLED or IN_LOADURL state, an enum and therefore serializable.
        outState.putSerializable(PRESENTER_STATE, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");

        // Extract settings from intent
        EULAScreenSettings eulaScreenSettings = new EULAScreenSettings(getIntent());

        setContentView(R.layout.activity_eula_screen);

        presenter = new EULAScreenPresenter(new EULAScreenView(this));

        confirmButton = (Button) findViewById(R.id.eula_confirm);
        rejectButton = (Button) findViewById(R.id.eula_reject);
        titleText = (TextView) findViewById(R.id.eula_title);
        webView = (WebView) findViewById(R.id.eula_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.tablet_content_width), displayMetrics.heightPixels);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "confirm button pressed");
                presenter.onEULAConfirmed();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "reject button pressed");
                presenter.onEULARejected();
            }
        });

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView.setWebViewClient(webViewClient);

        presenter.setEULAScreenSettings(eulaScreenSettings);
        // applyConfiguration reaches the widgets through the view, so it runs after every
        // findViewById; in the initial IN_LOADURL state it disables the buttons and starts loading
        // the URL.
        presenter.applyConfiguration();
        Log.i(TAG, "onCreate - DONE");
    }

    @NonNull
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(TAG, "web view client finished");
            // onPageFinished also fires for any later page the user opens, and the width logic
            // compares that page's URL with the configured one.
            presenter.onWebViewClientFinished();
            presenter.changeWebViewWidth(url);
        }
    };

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");

        // remove listeners first
        webView.setWebViewClient(null);
        // Detaching the callbacks keeps a late page load or click from calling the presenter of a
        // destroyed activity.
        confirmButton.setOnClickListener(null);
        rejectButton.setOnClickListener(null);

        super.onDestroy();
    }
}
