// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.SetPasscodeSettings (not served by any
// registry), written from its callers (OnboardingFlows, StoreManagerStep, ChangePasscodeStep): the settings of
// SetPasscodeActivity.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Adds the validation action handler (run on each new passcode) and the skip button's text.
 */
public class SetPasscodeSettings extends PasscodeSettings {

    static final String KEY_VALIDATION_ACTION_HANDLER = "passcode_validation_action_handler";
    static final String KEY_SKIP_BUTTON_TEXT = "passcode_skip_button_text";

    private String validationActionHandler;
    private String skipButtonText;

    public SetPasscodeSettings() {
        super();
    }

    public SetPasscodeSettings(@NonNull Intent intent) {
        super(intent);
        validationActionHandler = intent.getStringExtra(KEY_VALIDATION_ACTION_HANDLER);
        skipButtonText = intent.getStringExtra(KEY_SKIP_BUTTON_TEXT);
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        super.saveToIntent(intent);
        if (validationActionHandler != null) intent.putExtra(KEY_VALIDATION_ACTION_HANDLER, validationActionHandler);
        if (skipButtonText != null) intent.putExtra(KEY_SKIP_BUTTON_TEXT, skipButtonText);
    }

    public String getValidationActionHandler() {
        return validationActionHandler;
    }

    public void setValidationActionHandler(String validationActionHandler) {
        this.validationActionHandler = validationActionHandler;
    }

    public String getSkipButtonText() {
        return skipButtonText;
    }

    public void setSkipButtonText(String skipButtonText) {
        this.skipButtonText = skipButtonText;
    }
}
