// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.SetPasscodePresenter (not served by any
// registry), written from its view SetPasscodeView and the action handlers of flow.onboarding.storemanager: the
// set passcode screen fetches the policy, shows which rules the typed passcode meets, refuses one that breaks the
// policy, has it validated and then confirmed.
package com.sap.cloud.mobile.onboarding.passcode;

import android.app.Activity;
import android.content.Intent;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

import java.util.Arrays;

class SetPasscodePresenter extends AbstractPasscodePresenter {

    /** Request code of the confirm screen (SetPasscodeView.startConfirmPasscode). */
    static final int CONFIRM_PASSCODE = 301;
    /** Policy downloads tried before the user is asked to retry or cancel. */
    static final int POLICY_ATTEMPTS = 3;

    PasscodePolicy policy;
    private int policyAttempts;

    SetPasscodePresenter(SetPasscodeView view) {
        super(view);
    }

    private SetPasscodeView view() {
        return (SetPasscodeView) passcodeView;
    }

    @Override
    protected void applyConfiguration() {
        super.applyConfiguration();
        String skipText = ((SetPasscodeSettings) settings).getSkipButtonText();
        if (skipText != null) {
            view().setTextOfSkipButton(skipText);
        }
        if (policy == null) {
            view().setSkipButtonHidden(true);
            downloadPolicy();
        } else {
            applyPolicy();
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

    private void downloadPolicy() {
        ActionHandlerTask task = view().createPolicyDownload();
        if (task != null) {
            disable();
            passcodeView.startTask(task);
        }
    }

    void onPolicyReceived(PasscodePolicy policy) {
        if (policy == null) {
            if (++policyAttempts < POLICY_ATTEMPTS) {
                downloadPolicy();
            } else {
                view().alertNullPolicyExhausted(null, null, null, null);
            }
            return;
        }
        this.policy = policy;
        applyPolicy();
        passcodeState = ENABLED;
        enable();
    }

    /** The null-policy dialog's retry button. */
    void onNullPolicyRetry() {
        view().alertDismiss();
        policyAttempts = 0;
        downloadPolicy();
    }

    /** The null-policy dialog's cancel button. */
    void onNullPolicyCancel() {
        view().alertDismiss();
        passcodeState = STOPPED;
        view().stopSetPasscodeScreen(Activity.RESULT_CANCELED, null);
    }

    private void applyPolicy() {
        view().setInputType(policy.isDigitsOnly());
        view().setInstructionText(R.string.passcode_policy_min_length, policy.getMinLength());
        view().setVisibilityOfInstructionText(true);
        if (policy.hasLower()) view().setLowerCaseLayoutVisible(true); else view().removeLowerStack();
        if (policy.hasUpper()) view().setUpperCaseLayoutVisible(true); else view().removeUpperStack();
        if (policy.hasDigit()) view().setDigitsLayoutVisible(true); else view().removeDigitStack();
        if (policy.hasSpecial()) view().setSymbolsLayoutVisible(true); else view().removeSymbolStack();
        view().setSkipButtonHidden(!policy.isSkipEnabled());
        view().setSkipEnabled(policy.isSkipEnabled());
        showRulesMet();
    }

    /** Marks each rule of the policy as met or not by the passcode typed so far. */
    private void showRulesMet() {
        char[] chars = new char[passcodeView.getPasscodeLength()];
        passcodeView.getPasscode(chars);
        boolean lower = false, upper = false, digit = false, symbol = false;
        for (char c : chars) {
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else if (!Character.isLetter(c)) symbol = true;
        }
        Arrays.fill(chars, ' ');
        view().setLowerImageDone(lower);
        view().setUpperImageDone(upper);
        view().setDigitImageDone(digit);
        view().setSymbolsImageDone(symbol);
    }

    @Override
    void afterTextChanged(boolean hasLength) {
        if (policy != null && passcodeState == ENABLED) {
            showRulesMet();
            passcodeView.setDoneEnabled(hasLength);
        }
    }

    @Override
    void onDoneTriggered() {
        if (policy == null || passcodeState != ENABLED) {
            return;
        }
        char[] chars = new char[passcodeView.getPasscodeLength()];
        passcodeView.getPasscode(chars);
        boolean valid = policy.validate(chars);
        Arrays.fill(chars, ' ');
        if (valid) {
            super.onDoneTriggered();
        } else {
            clearPasscode();
            passcodeView.setErrorOnEditText(R.string.passcode_policy_not_met);
        }
    }

    /** The validation action handler accepted the passcode: it goes to the confirm screen. */
    void onPasscodeValidated(char[] passcode) {
        view().startConfirmPasscode(passcode);
    }

    @Override
    void onStartDoneFinished(boolean cancelled) {
        passcodeState = ENABLED;
        enable();
    }

    @Override
    void onStartDoneFailed(Exception startDoneFailureReason) {
        super.onStartDoneFailed(startDoneFailureReason);
        passcodeState = ENABLED;
        enable();
    }

    void onSkipTriggered() {
        if (passcodeState == ENABLED) {
            passcodeState = IN_EXECUTE;
            disable();
            view().startSkip();
        }
    }

    void onSkipFinished(boolean cancelled) {
        if (cancelled) {
            passcodeState = ENABLED;
            enable();
        } else {
            passcodeState = STOPPED;
            view().stopSetPasscodeScreen(Activity.RESULT_OK, null);
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CONFIRM_PASSCODE) {
            passcodeView.actionHandlerTaskOnActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_CANCELED && (data == null || !data.hasExtra("_ERROR_"))) {
            // Back on the confirm screen: choose the passcode again.
            clearPasscode();
            passcodeState = ENABLED;
            enable();
        } else {
            // Confirmed (or failed while the store was opened): the result goes on to the flow.
            passcodeState = STOPPED;
            view().stopSetPasscodeScreen(resultCode, data);
        }
    }

    interface SetPasscodeView extends PasscodeView {
        void startSkip();

        void stopSkip();

        void startConfirmPasscode(char[] passcode);

        void setSkipButtonHidden(boolean skipButtonHidden);

        void setSkipEnabled(boolean skipEnabled);

        void setVisibilityOfInstructionText(boolean instructionTextVisible);

        void setLowerCaseLayoutVisible(boolean lowerCaseLayoutVisible);

        void setUpperCaseLayoutVisible(boolean upperCaseLayoutVisible);

        void setDigitsLayoutVisible(boolean digitCaseLayoutVisible);

        void setSymbolsLayoutVisible(boolean symbolCaseLayoutVisible);

        void setInputType(boolean isNumeric);

        void setLowerImageDone(boolean lowerImageDone);

        void setUpperImageDone(boolean upperImageDone);

        void setDigitImageDone(boolean digitImageDone);

        void setSymbolsImageDone(boolean symbolImageDone);

        void setInstructionText(int stringId, int minPasscodeLength);

        void setTextOfLowerCaseLabel(String lowerCase);

        void setTextOfUpperCaseLabel(String upperCase);

        void setTextOfSymbolCaseLabel(String symbolCase);

        void setTextOfDigitCaseLabel(String digitCase);

        void setTextOfSkipButton(String skipButtonTitle);

        void removeLowerStack();

        void removeUpperStack();

        void removeDigitStack();

        void removeSymbolStack();

        ActionHandlerTask createPolicyDownload();

        void alertNullPolicyExhausted(String headerAlert, String descriptionAlert, String buttonRetry, String buttonCancel);

        void alertDismiss();

        void stopSetPasscodeScreen(int result, Intent intent);
    }
}
