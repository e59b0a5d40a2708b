// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeActionHandlerPolicyTask (not served by
// any registry), written from its caller SetPasscodeView: fetches the passcode policy from the action handler.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

class PasscodeActionHandlerPolicyTask extends AbstractActionHandlerTask {

    private PasscodePolicy policy;

    PasscodeActionHandlerPolicyTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute() throws InterruptedException {
        policy = ((PasscodeActionHandler) actionHandler).getPasscodePolicy(fragment);
    }

    @Override
    public void after() {
        if (!cancelled) {
            ((SetPasscodePresenter) ((SetPasscodeActivity) fragment.getActivity()).getPresenter()).onPolicyReceived(policy);
        }
    }
}
