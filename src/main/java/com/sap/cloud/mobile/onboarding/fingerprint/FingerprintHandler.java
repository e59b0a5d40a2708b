/*
 * Receives fingerprint authentication callbacks from the platform and forwards each one to the
 * FingerprintPresenter given at construction.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

/**
 * {@link FingerprintManager.AuthenticationCallback} for fingerprint
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private FingerprintPresenter fingerprintPresenter;

    /** Constructs a new instance.*/
    FingerprintHandler(FingerprintPresenter fingerprintPresenter) {
        this.fingerprintPresenter = fingerprintPresenter;
    }

    /**
     * Only the error code reaches the presenter; errString is dropped.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Propagate authentication error down to presenter
        fingerprintPresenter.onAuthenticationError(errMsgId);
    }

    /**
     * Neither helpMsgId nor helpString is forwarded.
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        fingerprintPresenter.onAuthenticationHelp();
    }

    @Override
    public void onAuthenticationFailed() {
        // Propagate authentication failure down to presenter
        fingerprintPresenter.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull FingerprintManager.AuthenticationResult result) {
        // getCryptoObject returns the crypto object given to FingerprintManager.authenticate, so
        // this requires that authentication was started with one. Its cipher then goes to
        // onStartDone.
        fingerprintPresenter.onStartDone(result.getCryptoObject().getCipher());
    }
}
