package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

/**
 * The settings of the {@link ConfirmPasscodeActivity} that can be set to adjust the display and behavior of the
 * confirm passcode controller.
 */
public class ConfirmPasscodeSettings extends PasscodeSettings {

    /**
     * These strings are the Intent extra names. The constructor and saveToIntent must use the same
     * ones, and extras under other names are not read.
     */
    static final String KEY_CURRENT_PASSCODE = "current_passcode";
    static final String KEY_PASSCODE_CONFIRM_TITLE = "passcode_confirm_title";
    static final String KEY_PASSCODE_CONFIRM_INSTRUCTION_TEXT = "passcode_confirm_instruction_text";
    static final String KEY_PASSCODE_CONFIRM_MISMATCH_TEXT = "passcode_cofirm_mismatch_text";
    static final String KEY_CANCEL_BUTTON_TEXT = "passcode_confirm_button_cancel_text";
    static final String KEY_PASSCODE_CONFIRM_DONE_BUTTON_TEXT = "passcode_confirm_done_button_text";
    
    private String cancelButtonText;
    private String confirmMismatchText;
    private char[] currentPasscode;

    /**
     * All confirm fields start null. Null texts leave the presenter's defaults in place.
     */
    public ConfirmPasscodeSettings() {
        super();
    }

    public ConfirmPasscodeSettings(@NonNull Intent intent) {
        super(intent);

        // null when the extra is absent.
        currentPasscode = intent.getCharArrayExtra(KEY_CURRENT_PASSCODE);

        // Confirm extras override what super(intent) read only when present; otherwise the base
        // values stay.
        if(intent.hasExtra(KEY_PASSCODE_CONFIRM_TITLE)) {
            this.title = intent.getStringExtra(KEY_PASSCODE_CONFIRM_TITLE);
        }

        if(intent.hasExtra(KEY_PASSCODE_CONFIRM_INSTRUCTION_TEXT)) {
            this.instructionText = intent.getStringExtra(KEY_PASSCODE_CONFIRM_INSTRUCTION_TEXT);
        }

        if(intent.hasExtra(KEY_PASSCODE_CONFIRM_MISMATCH_TEXT)) {
            this.confirmMismatchText = intent.getStringExtra(KEY_PASSCODE_CONFIRM_MISMATCH_TEXT);
        }

        if(intent.hasExtra(KEY_CANCEL_BUTTON_TEXT)) {
            this.cancelButtonText = intent.getStringExtra(KEY_CANCEL_BUTTON_TEXT);
        }

        if (intent.hasExtra(KEY_PASSCODE_CONFIRM_DONE_BUTTON_TEXT)) {
            this.doneButtonText = intent.getStringExtra(KEY_PASSCODE_CONFIRM_DONE_BUTTON_TEXT);
        }
    }

    /**
     * Save the intent parameters.
     */
    @Override
    public void saveToIntent(@NonNull Intent intent) {
        // Base fields are written first, then title, instruction and done text also go under their
        // confirm keys. Null fields are left out, so reading back keeps the base values for them.
        super.saveToIntent(intent);
        if (currentPasscode != null) {
            intent.putExtra(KEY_CURRENT_PASSCODE, currentPasscode);
        }
        if (title != null) {
            intent.putExtra(KEY_PASSCODE_CONFIRM_TITLE, title);
        }
        if(instructionText != null) {
            intent.putExtra(KEY_PASSCODE_CONFIRM_INSTRUCTION_TEXT, instructionText);
        }
        if(confirmMismatchText != null) {
            intent.putExtra(KEY_PASSCODE_CONFIRM_MISMATCH_TEXT, confirmMismatchText);
        }
        if(cancelButtonText != null) {
            intent.putExtra(KEY_CANCEL_BUTTON_TEXT, cancelButtonText);
        }
        if (doneButtonText != null) {
            intent.putExtra(KEY_PASSCODE_CONFIRM_DONE_BUTTON_TEXT, doneButtonText);
        }
    }

    /**
     * Getter of confirm mismatch text.
     *
     * @return confirm mismatch text.
     */
    public String getConfirmMismatchText() {
        return confirmMismatchText;
    }

    /**
     * Setter of confirm mismatch text.
     *
     * @param confirmMismatchText the confirm mismatch text.
     */
    public void setConfirmMismatchText(String confirmMismatchText) {
        this.confirmMismatchText = confirmMismatchText;
    }

    /**
     * Getter of the current passcode.
     *
     * @return the current passcode.
     */
    @Nullable
    public char[] getCurrentPasscode() {
        // Returns a copy, so callers may change or wipe it without touching the stored array.
        return (currentPasscode != null) ? Arrays.copyOf(currentPasscode, currentPasscode.length) : null;
    }

    /**
     * Setter of the current passcode.
     *
     * @param currentPasscode the current passcode
     */
    public void setCurrentPasscode(char[] currentPasscode) {
        // Stores the caller's array itself, so later changes to it are seen here.
        this.currentPasscode = currentPasscode;
    }

    /**
     * Getter of the cancel button text.
     *
     * @return cancel button text
     */
    public String getCancelButtonText() {
        return cancelButtonText;
    }

    /**
     * Setter of the cancel button text.
     *
     * @param cancelButtonText cancel button text
     */
    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }
}
