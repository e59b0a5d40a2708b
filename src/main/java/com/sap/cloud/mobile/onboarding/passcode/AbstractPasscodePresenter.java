package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

import java.util.Objects;

/**
 * Presenter for the passcode screens with a small state machine. ENABLED accepts input, IN_EXECUTE
 * runs while the done action is active, and STOPPED follows back finishing the activity. The
 * activity saves passcodeState as a plain int and restores it by value.
 */
abstract class AbstractPasscodePresenter {

    /**
     * 0 is also what a missing saved value restores to.
     */
    static final int ENABLED = 0;
    static final int IN_EXECUTE = 2;
    static final int STOPPED = 10;

    /* The view. */
    @NonNull
    protected final PasscodeView passcodeView;

    /* The settings. */
    protected PasscodeSettings settings;

    /* Passcode state. */
    @NonNull
    protected int passcodeState = ENABLED;

    AbstractPasscodePresenter(@NonNull PasscodeView passcodeView) {
        Objects.requireNonNull(passcodeView, "Invalid null view for PasscodePresenter");
        this.passcodeView = passcodeView;
    }

    void setPasscodeSettings(PasscodeSettings passcodeSettings) {
        settings = passcodeSettings;
    }

    /* Apply configuration. */
    protected void applyConfiguration() {
        setTextOfViews();
        if (settings.getDoneButtonText() != null) {
            passcodeView.setDoneButtonText(settings.getDoneButtonText());
        }
        // Any state other than ENABLED shows the busy UI, so a screen recreated during IN_EXECUTE
        // comes back disabled.
        if (passcodeState != ENABLED) {
            disable();
        } else {
            enable();
        }
    }

    // Set texts displayed on the views. for different modes, should be different.
    abstract void setTextOfViews();

    /* Enable passcode activity. */
    void enable() {
        // STOPPED has no case, so enable() then changes nothing.
        switch (passcodeState) {
            case ENABLED:
                passcodeView.setProgressBarHidden(true);
                // Enable passcode field
                passcodeView.setPasscodeFieldEnabled(true);
                // Enable Done button if the the passcode field is not empty
                passcodeView.setDoneEnabled(passcodeView.getPasscodeLength() > 0);
                break;
            case IN_EXECUTE:
                passcodeState = ENABLED;
                passcodeView.setProgressBarHidden(true);
                passcodeView.setPasscodeFieldEnabled(true);
                passcodeView.setDoneEnabled(passcodeView.getPasscodeLength() > 0);
                break;
        }
    }

    /* Disable passcode activity. */
    void disable() {
        passcodeView.setDoneEnabled(false);
        passcodeView.setPasscodeFieldEnabled(false);
        passcodeView.setProgressBarHidden(false);
    }

    /* Done is triggered from view. */
    void onDoneTriggered() {
        // Only ENABLED starts the done action, so taps while IN_EXECUTE or STOPPED are ignored.
        if (passcodeState == ENABLED) {
            passcodeState = IN_EXECUTE;
            disable();



            // Sized to the current length so getPasscode fills it exactly. An empty field gives a
            // zero-length array.
            char[] chars = new char[passcodeView.getPasscodeLength()];
            passcodeView.getPasscode(chars);
            passcodeView.startDone(chars);
        }
    }

    /* Back is triggered from view. */
    void onBackTriggered() {
        // STOPPED has no case, so back after finishing does nothing.
        switch (passcodeState) {
            case ENABLED:
                passcodeState = STOPPED;
                passcodeView.stopPasscode(true);
                break;
            case IN_EXECUTE:
                // Back during execution re-enables input first, then interrupts the running task.
                passcodeState = ENABLED;
                enable();
                passcodeView.stopDone();
                break;
        }
    }

    /* The method to process the activity result from the action handler. */
    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /* Start done is finished. */
    abstract void onStartDoneFinished(boolean success);

    /* Start cancel is finished. */
    void onStartCancelFinished(boolean success) {
        // A successful cancel leaves the state as it is; only a failure returns to ENABLED.
        if (!success) {
            passcodeState = ENABLED;
            enable();
        }
    }

    void onStartDoneFailed(@NonNull Exception startDoneFailureReason) {
        // getLocalizedMessage may return null, which is then passed on as the error text.
        passcodeView.setErrorOnEditText(startDoneFailureReason.getLocalizedMessage());
        clearPasscode();
    }

    void clearPasscode() {
        this.passcodeView.clearPasscode();
    }

    /* Called after the passcode text changed, telling whether the field has content. */
    abstract void afterTextChanged(boolean hasLength);

    /**
     * Clear passcode field and hide the clear drawable
     *
     * @param clearPasscode whether to clear the passcode in the field.
     */
    void onClearPasscodeFieldTriggered(boolean clearPasscode) {
        // The icon is always hidden, but the text is cleared only on request. A touch on the icon
        // passes true, and the empty-text callback passes false.
        this.passcodeView.setVisibilityOfClearDrawable(false);
        if (clearPasscode) {
            this.passcodeView.clearPasscode();
        }
    }

    void onTypeStartedTriggered() {
        this.passcodeView.setVisibilityOfClearDrawable(true);
        // Typing removes any error left from a previous attempt.
        this.passcodeView.setErrorOnEditText(null);
    }

    interface PasscodeView {
        // Stop the done action chain.
        void stopDone();

        // Stop the passcode activity.
        @SuppressWarnings("SameParameterValue")
        void stopPasscode(boolean isCanceled);

        @SuppressWarnings({"SameParameterValue", "UnusedParameters"})
        void stopPasscode(int requestCode, Intent data);

        int getPasscodeLength();

        void getPasscode(char[] passcode);

        void clearPasscode();

        void setDoneEnabled(boolean doneEnabled);

        void setPasscodeFieldEnabled(boolean passcodeFieldEnabled);

        void setProgressBarHidden(boolean hidden);

        void setTitleText(int titleId);

        void setTitleText(String titleText);

        void setInstructionText(int instructionId);

        void setInstructionText(String instruction);

        // Start the done action chain.
        void startDone(char[] chars);

        // Start a task.
        void startTask(ActionHandlerTask actionHandlerTask);

        // Stop a task.
        void stopTask();

        void setVisibilityOfClearDrawable(boolean clearDrawableVisibility);

        void setErrorOnEditText(String errorText);

        void setErrorOnEditText(int errorId);

        void setDoneButtonText(String buttonText);

        void passcodeFieldRequestFocus();

        void actionHandlerTaskOnActivityResult(int requestCode, int resultCode, Intent data);
    }
}
