/*
 * Runs the app's shouldResetPasscode, then calls onStartResetFinished on the
 * FingerprintErrorPresenter of the hosting FingerprintErrorActivity.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * Custom {@link AbstractActionHandlerTask} for resetting the passcode in background.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintActionHandlerResetTask extends AbstractActionHandlerTask {

    /**
     * Constructor
     *
     * @param fragment the {@link Fragment}
     */
    protected FingerprintActionHandlerResetTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute() throws InterruptedException {
        ((FingerprintActionHandler)actionHandler).shouldResetPasscode(fragment);
    }

    /**
     * The presenter acts only while its state is 2, which onResetTriggered sets. It then returns
     * the state to 0 and re-enables the reset button.
     */
    @Override
    public void after() {
        ((FingerprintErrorPresenter)((FingerprintErrorActivity) fragment.getActivity()).presenter).onStartResetFinished(cancelled);
    }
}
