/*
 * Shows the confirm-fingerprint screen and passes its events to a FingerprintPresenter built from
 * the launching intent. onCreate binds the views and wires the fallback button to the presenter.
 * The error label's visibility and text survive recreation through the saved instance state.
 * onResume and onPause bracket listening for a fingerprint. setCryptoObject wraps the cipher that
 * FingerprintActionHandlerCipherTask stored on the FingerprintFragment.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.Manifest;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

/**
 * A class, derived from {@link AbstractFingerprintActivity} class,
 * that configures and renders a confirm fingerprint view.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintActivity extends AbstractFingerprintActivity {

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch in onCreate.
     */
    static final String ERROR_LABEL_STATE = "ErrorLabelState";
    static final String ERROR_LABEL_STRING = "ErrorLabelString";

    static final int FINGERPRINT_ENABLE = 202;
    static int AUTH_ERR = 204;

    private static final String TAG = "Fingerprint activity";

    TextView headlineLabel;
    TextView detailLabel;
    ImageView errorSignImage;
    TextView fallbackButton;
    TextView errorLabel;

    Toast toast;

    CancellationSignal cancellationSignal;
    FingerprintManager.CryptoObject cryptoObject;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once with empty text and a long duration, so that later messages only need to
        // set text on it.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);

        // These lookups come after super.onCreate because findViewById finds nothing until a
        // content view is set.
        headlineLabel = (TextView) findViewById(R.id.confirm_fingerprint_headline_label);
        detailLabel = (TextView) findViewById(R.id.confirm_fingerprint_detail_label);
        fallbackButton = (TextView) findViewById(R.id.confirm_fingerprint_try_password_button);
        errorLabel = (TextView) findViewById(R.id.fingerprint_error_label);
        errorSignImage = (ImageView) findViewById(R.id.error_sign_image);

        // Runs only on recreation. The values go into the presenter before applyConfiguration at
        // the end of this method. The int is a View visibility constant, as saved from
        // errorLabel.getVisibility().
        if (savedInstanceState != null) {
            Log.i(TAG, "restore InstanceState");
            ((FingerprintPresenter) presenter).fingerprintErrorLabelState = savedInstanceState.getInt(ERROR_LABEL_STATE);
            ((FingerprintPresenter) presenter).errorMessage = savedInstanceState.getString(ERROR_LABEL_STRING);
        }

        fallbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FingerprintPresenter) presenter).onStartFallback();
            }
        });

        ButtonHelper.addTouchableDelegate(fallbackButton, getApplicationContext());


        // Called last, so every view field is bound and any restored label state is already in the
        // presenter.
        presenter.applyConfiguration();
    }

    @NonNull
    protected Intent generateIntent(Class<?> aClass) {
        return new Intent(this, aClass);
    }

    @Override
    void fingerprintContentView() {
        setContentView(R.layout.activity_confirm_fingerprint);
    }

    @Override
    void setFingerprintPresenter() {
        // The settings are read from the launching intent's extras.
        presenter = new FingerprintPresenter(new FingerprintView(this));
        ((FingerprintPresenter)presenter).setFingerprintSettings(new FingerprintSettings(getIntent()));
    }


    @Override
    protected void onPause() {
        // Stops listening for fingerprints whenever the activity leaves the foreground.
        super.onPause();
        ((FingerprintPresenter) presenter).deregisterFingerprintCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the anonymous listener, which holds a reference to this activity.
        fallbackButton.setOnClickListener(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        outState.putInt(ERROR_LABEL_STATE, errorLabel.getVisibility());
        outState.putString(ERROR_LABEL_STRING, errorLabel.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // The fragment handed to the presenter next comes from a weak reference and may be null.
        super.onResume();
        ((FingerprintPresenter) presenter).onResume(fingerprintFragmentWeakReference.get());
    }

    void setCryptoObject() {
        FingerprintFragment fingerprintFragment = fingerprintFragmentWeakReference.get();
        // If the fragment is gone, cryptoObject keeps its earlier value, which may be null.
        if (fingerprintFragment != null) {
            cryptoObject = new FingerprintManager.CryptoObject(fingerprintFragment.getCipher());
        }
    }

    void setCancellationSignal() {
        // A CancellationSignal cannot be reused once cancelled, so each call makes a fresh one.
        cancellationSignal = new CancellationSignal();
    }

    int checkFingerprintPermission() {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.USE_FINGERPRINT);
    }

    void log(String msg, int level, Exception e) {
        // Any level other than the five handled here, such as Log.ASSERT, logs nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v(TAG, msg, e);
                break;

            case Log.DEBUG:
                Log.d(TAG, msg, e);
                break;

            case Log.INFO:
                Log.i(TAG, msg, e);
                break;

            case Log.WARN:
                Log.w(TAG, msg, e);
                break;
            case Log.ERROR:
                Log.e(TAG, msg, e);
                break;
        }
    }

}
