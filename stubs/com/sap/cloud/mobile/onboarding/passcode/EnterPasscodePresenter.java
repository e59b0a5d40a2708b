// Stand-in for the SAP SDK's presenter of EnterPasscodeActivity (not served by any registry), written from the
// enter passcode action handlers of flow.onboarding.storemanager: unlock with the passcode, or check the current
// passcode before a change; a wrong passcode is refused with the attempts left, and once none are left only the
// reset remains.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;

import com.sap.cloud.mobile.onboarding.R;

class EnterPasscodePresenter extends AbstractPasscodePresenter {

    /** Request code of the set passcode screen that follows in a passcode change. */
    static final int SET_PASSCODE_FOR_CHANGE = 302;

    EnterPasscodePresenter(EnterPasscodeView view) {
        super(view);
    }

    private EnterPasscodeView view() {
        return (EnterPasscodeView) passcodeView;
    }

    private EnterPasscodeSettings enterSettings() {
        return (EnterPasscodeSettings) settings;
    }

    @Override
    protected void applyConfiguration() {
        super.applyConfiguration();
        view().setResetButtonHidden(!enterSettings().isResetEnabled());
        if (enterSettings().getResetButtonText() != null) {
            view().setResetButtonText(enterSettings().getResetButtonText());
        }
        if (enterSettings().isFinalDisabled()) {
            onAttemptsUsedUp();
        }
    }

    @Override
    void setTextOfViews() {
        if (settings.getTitle() != null) {
            passcodeView.setTitleText(settings.getTitle());
        }
        if (settings.getInstructionText() != null) {
            passcodeView.setInstructionText(settings.getInstructionText());
        }
    }

    PasscodeInputMode getInputMode() {
        return settings.isChangePasscode() ? PasscodeInputMode.MATCHFORCHANGE : PasscodeInputMode.MATCH;
    }

    @Override
    void afterTextChanged(boolean hasLength) {
        if (passcodeState == ENABLED) {
            passcodeView.setDoneEnabled(hasLength);
        }
    }

    @Override
    void onStartDoneFinished(boolean cancelled) {
        if (cancelled) {
            passcodeState = ENABLED;
            enable();
        } else if (settings.isChangePasscode() && !view().isStopping()) {
            // The current passcode is right and the screen is still open: the new one is set next.
            view().startSetPasscode(SET_PASSCODE_FOR_CHANGE);
        }
        // Otherwise the action handler has already closed the screen with its result.
    }

    @Override
    void onStartDoneFailed(Exception startDoneFailureReason) {
        passcodeState = ENABLED;
        enable();
        clearPasscode();
        if (startDoneFailureReason instanceof PasscodeValidationFailedToMatchException) {
            int left = ((PasscodeValidationFailedToMatchException) startDoneFailureReason).getRemainingRetries();
            if (left <= 0) {
                onAttemptsUsedUp();
            } else {
                view().setErrorOnEditText(view().getRetriesLeftText(left));
            }
        } else {
            passcodeView.setErrorOnEditText(R.string.passcode_wrong);
        }
    }

    /** No attempt is left: the field stays disabled and the user is offered the reset. */
    private void onAttemptsUsedUp() {
        passcodeState = STOPPED;
        disable();
        passcodeView.setProgressBarHidden(true);
        view().showAttemptsUsedUp(enterSettings().getMaxAttemptsReachedMessage(),
                enterSettings().getEnterCredentialsMessage(), enterSettings().getOkButtonString());
    }

    void onResetTriggered() {
        disable();
        view().startReset();
    }

    @Override
    void onStartCancelFinished(boolean success) {
        if (passcodeState == STOPPED) {
            passcodeView.setProgressBarHidden(true);
        } else {
            super.onStartCancelFinished(success);
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SET_PASSCODE_FOR_CHANGE) {
            if (resultCode == android.app.Activity.RESULT_CANCELED && (data == null || !data.hasExtra("_ERROR_"))) {
                // Back from the set passcode screen: the change is cancelled.
                passcodeView.stopPasscode(true);
            } else {
                passcodeView.stopPasscode(resultCode, data);
            }
        } else {
            passcodeView.actionHandlerTaskOnActivityResult(requestCode, resultCode, data);
        }
    }

    interface EnterPasscodeView extends PasscodeView {
        void setResetButtonHidden(boolean hidden);

        void setResetButtonText(String text);

        void showAttemptsUsedUp(String title, String message, String okButtonText);

        String getRetriesLeftText(int retriesLeft);

        void startReset();

        void startSetPasscode(int requestCode);

        boolean isStopping();
    }
}
