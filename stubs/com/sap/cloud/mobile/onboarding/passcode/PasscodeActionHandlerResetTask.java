// Stand-in for a task class of the SAP SDK's passcode screens (not served by any registry), written from the enter
// passcode screen's reset button: hands the reset request to PasscodeActionHandler.shouldResetPasscode.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

class PasscodeActionHandlerResetTask extends AbstractActionHandlerTask {

    PasscodeActionHandlerResetTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute() throws InterruptedException {
        ((PasscodeActionHandler) actionHandler).shouldResetPasscode(fragment);
    }

    @Override
    public void after() {
        if (cancelled) {
            ((AbstractPasscodeActivity) fragment.getActivity()).getPresenter().onStartCancelFinished(false);
        }
    }
}
