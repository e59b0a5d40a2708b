/*
 * Gets the cipher for fingerprint authentication from the app's FingerprintActionHandler and
 * reports the outcome to the FingerprintPresenter of the fragment's activity. execute() stores the
 * cipher on the FingerprintFragment, where FingerprintActivity.setCryptoObject later reads it. Any
 * FingerprintException is kept so that after() can pick the success or the failure callback.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 *AbstractActionHandlerTask for workerFragment to create a cipher in background, if this job may take a long time when running on the main thread.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintActionHandlerCipherTask extends AbstractActionHandlerTask{

    /**
     * Set only when getCipher throws; null means success.
     */
    FingerprintException exception;

    public FingerprintActionHandlerCipherTask(@NonNull FingerprintFragment fragment) {
        super(fragment);

    }

    @Override
    public void execute() throws InterruptedException {
        try {
            ((FingerprintFragment) fragment).setCipher(((FingerprintActionHandler) actionHandler).getCipher(fragment));
        } catch (FingerprintException e) {
            exception = e;
        }
    }

    @Override
    public void after() {
        // The casts require the fragment to be attached to a FingerprintActivity whose presenter
        // is a FingerprintPresenter.
        if (exception == null) {
            ((FingerprintPresenter)((FingerprintActivity) fragment.getActivity()).presenter).afterGetCipherDone(cancelled);
        }
        else {
            ((FingerprintPresenter)((FingerprintActivity) fragment.getActivity()).presenter).afterGetCipherFailed(exception);
        }
    }
}
