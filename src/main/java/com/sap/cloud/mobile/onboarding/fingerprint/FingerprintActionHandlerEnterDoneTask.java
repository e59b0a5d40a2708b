/*
 * Passes the cipher from a successful fingerprint match to the app's startDone, then reports to
 * the FingerprintPresenter. It calls onStartDoneFinished with the inherited cancelled flag when no
 * FingerprintException was caught, and onStartDoneFailed with that exception otherwise.
 * InterruptedException is not caught and leaves execute().
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

import javax.crypto.Cipher;

/**
 * Custom {@link AbstractActionHandlerTask} for validating the passcode in background.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintActionHandlerEnterDoneTask extends AbstractActionHandlerTask {
    private static final String TAG = "FingerprintDoneTask";
    /**
     * Cipher as received from the fingerprint authentication, held until execute() runs.
     */
    private Cipher cipher;
    private FingerprintException exception;
    /**
     * Constructor
     *
     * @param fragment the {@link Fragment}
     * @param cipher the {@link Cipher}
     */
    protected FingerprintActionHandlerEnterDoneTask(Fragment fragment, Cipher cipher) {
        super(fragment);
        this.cipher = cipher;
    }


    @Override
    public void execute() throws InterruptedException {
        try {
            ((FingerprintActionHandler)actionHandler).startDone(fragment, cipher);
        } catch (FingerprintException exception) {
            // Kept rather than rethrown, so that after() can route it to the presenter's failure
            // callback.
            this.exception = exception;
        }
        // Logged whether or not startDone threw.
        Log.i(TAG, "Passcode checked");
    }

    @Override
    public void after() {
        if (exception == null) {
            ((FingerprintPresenter)((FingerprintActivity) fragment.getActivity()).presenter).onStartDoneFinished(cancelled);
        }
        else {
            ((FingerprintPresenter)((FingerprintActivity) fragment.getActivity()).presenter).onStartDoneFailed(exception);
        }
    }
}
