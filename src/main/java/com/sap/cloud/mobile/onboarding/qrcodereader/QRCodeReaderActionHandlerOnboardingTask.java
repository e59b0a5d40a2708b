/*
 * Starts standard onboarding for the QR code confirm screen. execute hands the task fragment to
 * the welcome screen action handler, and after reports the task's cancelled flag to the presenter
 * of the hosting confirm activity.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.launchscreen.WelcomeScreenActionHandler;
import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

public class QRCodeReaderActionHandlerOnboardingTask extends AbstractActionHandlerTask {

    public QRCodeReaderActionHandlerOnboardingTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute()  throws InterruptedException {
        // At this point actionHandler will contain a WelcomeScreenActionHandler
        ((WelcomeScreenActionHandler) actionHandler).startStandardOnboarding(fragment);
    }

    @Override
    public void after() {
        QRCodeConfirmActivity activity = (QRCodeConfirmActivity) fragment.getActivity();
        // getActivity returns null once the fragment is detached, so the result is dropped rather
        // than sent to a missing activity.
        if (activity != null) {
            activity.presenter.onOnboardingFinished(cancelled);
        }
    }
}
