/*
 * Runs the app's fallback for a user who declines fingerprint, then tells the FingerprintPresenter
 * of the hosting FingerprintActivity through onFallbackFinished, passing the inherited cancelled
 * flag.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * Custom {@link AbstractActionHandlerTask} for fallback specific functionality in background.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintActionHandlerFallbackTask extends AbstractActionHandlerTask {

    /**
     * Constructor
     *
     * @param fragment the {@link Fragment}
     */
    public FingerprintActionHandlerFallbackTask(Fragment fragment) {
        super(fragment);
    }


    /**
     * Nothing is caught here; only InterruptedException can leave fallback, and it propagates.
     */
    @Override
    public void execute() throws InterruptedException {
        ((FingerprintActionHandler) actionHandler).fallback(fragment);
    }

    @Override
    public void after() {
        ((FingerprintPresenter) ((FingerprintActivity) fragment.getActivity()).presenter).onFallbackFinished(cancelled);
    }
}
