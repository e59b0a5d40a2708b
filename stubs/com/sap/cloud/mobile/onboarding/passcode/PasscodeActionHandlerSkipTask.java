// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeActionHandlerSkipTask (not served by any
// registry), written from its caller SetPasscodeView: tells the action handler the user skipped the passcode.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

class PasscodeActionHandlerSkipTask extends AbstractActionHandlerTask {

    PasscodeActionHandlerSkipTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute() throws InterruptedException {
        ((PasscodeActionHandler) actionHandler).didSkipPasscodeSetup(fragment);
    }

    @Override
    public void after() {
        ((SetPasscodePresenter) ((SetPasscodeActivity) fragment.getActivity()).getPresenter()).onSkipFinished(cancelled);
    }
}
