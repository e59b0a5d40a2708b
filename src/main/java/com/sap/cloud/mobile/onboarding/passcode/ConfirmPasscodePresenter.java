/*
 * Handles the confirm step: the passcode typed again is compared with the current passcode from
 * ConfirmPasscodeSettings, and only a match starts the base done chain. A cancel button is enabled
 * and disabled along with the field and Done button. Settings are cast to ConfirmPasscodeSettings
 * throughout, so setPasscodeSettings must receive that type before applyConfiguration or any
 * trigger runs.
 */
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.onboarding.R;

import java.util.Arrays;

class ConfirmPasscodePresenter extends AbstractPasscodePresenter {

    ConfirmPasscodePresenter(ConfirmPasscodePresenter.ConfirmPasscodeView view) {
        super(view);
    }

    /**
     * Done is enabled exactly when the field has content, so clearing the field also disables it.
     */
    @Override
    public void afterTextChanged(boolean runtime) {

        // Enable the done button only when there is content in the text field.
        passcodeView.setDoneEnabled(runtime);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        passcodeView.actionHandlerTaskOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    void onBackTriggered() {
        // Outside IN_EXECUTE, back finishes as canceled without moving to STOPPED; during
        // execution it returns to ENABLED and interrupts the done chain.
        if (passcodeState != IN_EXECUTE) {
            passcodeView.stopPasscode(true);
        } else {
            passcodeState = ENABLED;
            enable();
            passcodeView.stopDone();
        }
    }

    @Override
    void onDoneTriggered() {
        // The comparison runs in every state; only the match path reaches the base method, which
        // acts only when ENABLED.
        char[] first = new char[passcodeView.getPasscodeLength()];
        passcodeView.getPasscode(first);

        char[] currentPasscode = getCurrentPasscode();
        // For example, "1234" entered against a current "1243" is a mismatch. A null current
        // passcode never matches, not even an empty field, because the typed array is never null.
        boolean passcodeMismatch = !Arrays.equals(first, currentPasscode);
        if (passcodeMismatch) {
            if (((ConfirmPasscodeSettings)settings).getConfirmMismatchText() != null) {
                passcodeView.setErrorOnEditText(((ConfirmPasscodeSettings)settings).getConfirmMismatchText());
            } else {
                passcodeView.setErrorOnEditText(R.string.passcode_default_confirm_mismatch_text);
            }
            // Clearing empties the field, and through the text watcher this disables Done.
            clearPasscode();
        } else {
            super.onDoneTriggered();
        }
    }

    @Override
    void onStartDoneFinished(boolean succeeded) {
        // A false result finishes the activity through stopPasscode(false), which is RESULT_OK. A
        // true result keeps it open, enabled and focused.
        if (!succeeded) {
            passcodeView.stopPasscode(false);
        } else {
            passcodeState = ENABLED;
            enable();
            passcodeView.passcodeFieldRequestFocus();
        }
    }

    @Override
    void onStartDoneFailed(Exception startDoneFailureReason) {
        // The base call shows the exception message and clears the field; the lines below then
        // replace that message with the mismatch text or the retry string.
        super.onStartDoneFailed(startDoneFailureReason);
        if (((ConfirmPasscodeSettings)settings).getConfirmMismatchText() != null) {
            passcodeView.setErrorOnEditText(((ConfirmPasscodeSettings)settings).getConfirmMismatchText());
        } else {
            passcodeView.setErrorOnEditText(R.string.retry_passcode_message);
        }
        passcodeState = ENABLED;
        enable();
        passcodeView.passcodeFieldRequestFocus();
    }

    @NonNull
    PasscodeInputMode getInputMode() {
        // isChangePasscode alone decides between CHANGE and CREATE.
        if (settings.isChangePasscode()) {
            // Change passcode or reset passcode
            return PasscodeInputMode.CHANGE;
        } else {
            // Create passcode
            return PasscodeInputMode.CREATE;
        }
    }

    @Nullable
    private char[] getCurrentPasscode() {
       // The settings getter returns a copy or null, never its own array.
       return ((ConfirmPasscodeSettings)settings).getCurrentPasscode();
    }

    @Override
    protected void applyConfiguration() {
        super.applyConfiguration();
    }

    @Override
    protected void setTextOfViews() {
        String title = ((ConfirmPasscodeSettings)settings).getTitle();
        String instructionText = ((ConfirmPasscodeSettings)settings).getInstructionText();
        // Each text is applied only when set, otherwise the layout's own text stays.
        if (title != null) {
            ((ConfirmPasscodeView)passcodeView).setTitleText(title);
        }
        if (instructionText != null) {
            ((ConfirmPasscodeView)passcodeView).setInstructionText(instructionText);
        }
        if ( ((ConfirmPasscodeSettings) settings).getCancelButtonText() != null) {
            ((ConfirmPasscodeView)passcodeView).setCancelButtonText(((ConfirmPasscodeSettings) settings).getCancelButtonText());
        }
    }

    @Override
    void enable() {
        // The cancel button follows the Done button, enabled after the base re-enable.
        super.enable();
        ((ConfirmPasscodeView)passcodeView).setCancelButtonEnabled(true);
    }

    @Override
    void disable() {
        super.disable();
        ((ConfirmPasscodeView)passcodeView).setCancelButtonEnabled(false);
    }

    /**
     * Adds the cancel button calls; the constructor's parameter type makes sure the view
     * implements them before the presenter casts to this type.
     */
    interface ConfirmPasscodeView extends PasscodeView {
        void setCancelButtonText(String cancelButtonText);
        void setCancelButtonEnabled(boolean enabled);
    }
}
