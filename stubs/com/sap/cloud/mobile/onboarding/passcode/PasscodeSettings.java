// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeSettings (not served by any registry),
// written from its callers (ConfirmPasscodeSettings, the passcode presenters, the store manager steps): the settings
// every passcode screen shares, passed as intent extras.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * Title, instruction and done-button texts (null keeps the layout's own) and whether the screens change an
 * existing passcode.
 */
public abstract class PasscodeSettings extends Settings {

    static final String KEY_TITLE = "passcode_title";
    static final String KEY_INSTRUCTION_TEXT = "passcode_instruction_text";
    static final String KEY_DONE_BUTTON_TEXT = "passcode_done_button_text";
    static final String KEY_CHANGE_PASSCODE = "passcode_change";

    protected String title;
    protected String instructionText;
    protected String doneButtonText;
    protected boolean changePasscode;

    protected PasscodeSettings() {
        super();
    }

    protected PasscodeSettings(@NonNull Intent intent) {
        super(intent);
        title = intent.getStringExtra(KEY_TITLE);
        instructionText = intent.getStringExtra(KEY_INSTRUCTION_TEXT);
        doneButtonText = intent.getStringExtra(KEY_DONE_BUTTON_TEXT);
        changePasscode = intent.getBooleanExtra(KEY_CHANGE_PASSCODE, false);
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        super.saveToIntent(intent);
        if (title != null) intent.putExtra(KEY_TITLE, title);
        if (instructionText != null) intent.putExtra(KEY_INSTRUCTION_TEXT, instructionText);
        if (doneButtonText != null) intent.putExtra(KEY_DONE_BUTTON_TEXT, doneButtonText);
        if (changePasscode) intent.putExtra(KEY_CHANGE_PASSCODE, true);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    public String getDoneButtonText() {
        return doneButtonText;
    }

    public void setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
    }

    public boolean isChangePasscode() {
        return changePasscode;
    }

    public void setChangePasscode(boolean changePasscode) {
        this.changePasscode = changePasscode;
    }
}
