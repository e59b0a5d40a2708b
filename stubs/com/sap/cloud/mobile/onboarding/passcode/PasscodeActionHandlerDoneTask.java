// Stand-in for a task class of the SAP SDK's passcode screens (not served by any registry), written from the confirm
// and enter passcode presenters: hands the entered passcode to PasscodeActionHandler.shouldTryPasscode.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * The action handler uses the passcode (opens, reopens or re-keys the store) and closes the screen itself; a
 * refused passcode comes back as the exception the presenter shows.
 */
class PasscodeActionHandlerDoneTask extends AbstractActionHandlerTask {

    private final char[] passcode;
    private final PasscodeInputMode inputMode;
    private PasscodeValidationException exception;

    PasscodeActionHandlerDoneTask(Fragment fragment, char[] passcode, PasscodeInputMode inputMode) {
        super(fragment);
        this.passcode = passcode;
        this.inputMode = inputMode;
    }

    @Override
    public void execute() throws InterruptedException {
        try {
            ((PasscodeActionHandler) actionHandler).shouldTryPasscode(passcode, inputMode, fragment);
        } catch (PasscodeValidationException e) {
            exception = e;
        }
    }

    @Override
    public void after() {
        AbstractPasscodePresenter presenter = ((AbstractPasscodeActivity) fragment.getActivity()).getPresenter();
        if (exception != null) {
            presenter.onStartDoneFailed(exception);
        } else {
            presenter.onStartDoneFinished(cancelled);
        }
    }
}
