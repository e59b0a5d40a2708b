// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeSettings (not served by any
// registry), written from its callers (OnboardingFlows, StoreManagerStep, ChangePasscodeStep): the settings of
// EnterPasscodeActivity.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Adds the texts shown when the attempts are used up, the reset button, and "final disabled": no attempt is left,
 * so the screen only offers the reset.
 */
public class EnterPasscodeSettings extends PasscodeSettings {

    static final String KEY_MAX_ATTEMPTS_REACHED_MESSAGE = "passcode_max_attempts_reached_message";
    static final String KEY_ENTER_CREDENTIALS_MESSAGE = "passcode_enter_credentials_message";
    static final String KEY_RESET_ENABLED = "passcode_reset_enabled";
    static final String KEY_OK_BUTTON_STRING = "passcode_ok_button_string";
    static final String KEY_RESET_BUTTON_TEXT = "passcode_reset_button_text";
    static final String KEY_FINAL_DISABLED = "passcode_final_disabled";

    private String maxAttemptsReachedMessage;
    private String enterCredentialsMessage;
    private boolean resetEnabled = true;
    private String okButtonString;
    private String resetButtonText;
    private boolean finalDisabled;

    public EnterPasscodeSettings() {
        super();
    }

    public EnterPasscodeSettings(@NonNull Intent intent) {
        super(intent);
        maxAttemptsReachedMessage = intent.getStringExtra(KEY_MAX_ATTEMPTS_REACHED_MESSAGE);
        enterCredentialsMessage = intent.getStringExtra(KEY_ENTER_CREDENTIALS_MESSAGE);
        resetEnabled = intent.getBooleanExtra(KEY_RESET_ENABLED, true);
        okButtonString = intent.getStringExtra(KEY_OK_BUTTON_STRING);
        resetButtonText = intent.getStringExtra(KEY_RESET_BUTTON_TEXT);
        finalDisabled = intent.getBooleanExtra(KEY_FINAL_DISABLED, false);
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        super.saveToIntent(intent);
        if (maxAttemptsReachedMessage != null) intent.putExtra(KEY_MAX_ATTEMPTS_REACHED_MESSAGE, maxAttemptsReachedMessage);
        if (enterCredentialsMessage != null) intent.putExtra(KEY_ENTER_CREDENTIALS_MESSAGE, enterCredentialsMessage);
        intent.putExtra(KEY_RESET_ENABLED, resetEnabled);
        if (okButtonString != null) intent.putExtra(KEY_OK_BUTTON_STRING, okButtonString);
        if (resetButtonText != null) intent.putExtra(KEY_RESET_BUTTON_TEXT, resetButtonText);
        intent.putExtra(KEY_FINAL_DISABLED, finalDisabled);
    }

    public String getMaxAttemptsReachedMessage() {
        return maxAttemptsReachedMessage;
    }

    public void setMaxAttemptsReachedMessage(String maxAttemptsReachedMessage) {
        this.maxAttemptsReachedMessage = maxAttemptsReachedMessage;
    }

    public String getEnterCredentialsMessage() {
        return enterCredentialsMessage;
    }

    public void setEnterCredentialsMessage(String enterCredentialsMessage) {
        this.enterCredentialsMessage = enterCredentialsMessage;
    }

    public boolean isResetEnabled() {
        return resetEnabled;
    }

    public void setResetEnabled(boolean resetEnabled) {
        this.resetEnabled = resetEnabled;
    }

    public String getOkButtonString() {
        return okButtonString;
    }

    public void setOkButtonString(String okButtonString) {
        this.okButtonString = okButtonString;
    }

    public String getResetButtonText() {
        return resetButtonText;
    }

    public void setResetButtonText(String resetButtonText) {
        this.resetButtonText = resetButtonText;
    }

    public boolean isFinalDisabled() {
        return finalDisabled;
    }

    public void setFinalDisabled(boolean finalDisabled) {
        this.finalDisabled = finalDisabled;
    }
}
