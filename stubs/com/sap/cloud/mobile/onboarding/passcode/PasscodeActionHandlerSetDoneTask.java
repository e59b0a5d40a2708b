// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeActionHandlerSetDoneTask (not served by
// any registry), written from its caller SetPasscodeView: runs the validation action handler on a new passcode.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

import java.util.Arrays;

/**
 * Validates the new passcode off the UI thread; then the set passcode screen goes on to the confirm screen, or
 * shows the refusal.
 */
class PasscodeActionHandlerSetDoneTask extends AbstractActionHandlerTask {

    private final char[] passcode;
    private PasscodeValidationException exception;

    PasscodeActionHandlerSetDoneTask(Fragment fragment, char[] passcode) {
        super(fragment);
        this.passcode = passcode;
    }

    @Override
    public void execute() throws InterruptedException {
        try {
            // No validation handler configured: the policy check done by the presenter is the only one.
            if (actionHandler != null) {
                ((PasscodeValidationActionHandler) actionHandler).validate(fragment, Arrays.copyOf(passcode, passcode.length));
            }
        } catch (PasscodeValidationException e) {
            exception = e;
        }
    }

    @Override
    public void after() {
        SetPasscodePresenter presenter = (SetPasscodePresenter) ((SetPasscodeActivity) fragment.getActivity()).getPresenter();
        if (cancelled) {
            presenter.onStartDoneFinished(true);
        } else if (exception != null) {
            presenter.onStartDoneFailed(exception);
        } else {
            presenter.onPasscodeValidated(passcode);
        }
    }
}
