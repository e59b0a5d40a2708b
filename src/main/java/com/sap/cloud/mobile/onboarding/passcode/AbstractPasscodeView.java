/*
 * Carries out the presenter's view calls by reading and writing the widgets and task fragment that
 * the activity sets up in onCreate, so no method here should run before that. Passcode reads copy
 * characters out of the field's Editable into a caller-sized array. Task calls (start, stop,
 * interrupt, activity results) go through the activity's weak reference to the task fragment and
 * do nothing once that fragment has been collected. Error display also resizes the input layout's
 * error text view in pixels derived from screen density.
 */
package com.sap.cloud.mobile.onboarding.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

/**
 * Base view that drives the widgets of a passcode activity.
 */
abstract class AbstractPasscodeView implements AbstractPasscodePresenter.PasscodeView {
    /**
     * The activity whose widget fields every method reads; it is set once by the constructor.
     */
    protected AbstractPasscodeActivity passcodeActivity;

    protected AbstractPasscodeView(AbstractPasscodeActivity passcodeActivity) {
        this.passcodeActivity = passcodeActivity;
    }

    @Override
    public void stopDone() {
        ActionHandlerTaskFragment fragment = passcodeActivity.actionHandlerTaskFragment.get();
        if (fragment != null) {
            fragment.interrupt();
        }
    }

    @Override
    public void stopPasscode(boolean isCanceled) {
        // true maps to RESULT_CANCELED and false to RESULT_OK, with no result data.
        stopPasscode(isCanceled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
    }

    @Override
    public void stopPasscode(int requestCode, Intent data) {
        // The first argument reaches setResult as the result code, and then the activity is
        // finished.
        passcodeActivity.setResult(requestCode, data);
        passcodeActivity.finish();
    }

    @Override
    public int getPasscodeLength() {
        return passcodeActivity.passcodeField.length();
    }

    @Override
    public void getPasscode(char[] dest) {
        Editable text = passcodeActivity.passcodeField.getText();
        // Copies the whole field into dest from index 0, so dest must be at least as long as the
        // field; the presenter sizes it from getPasscodeLength just before.
        text.getChars(0, passcodeActivity.passcodeField.length(), dest, 0);
    }

    @Override
    public void clearPasscode() {
        // Clearing the Editable fires the activity's text watcher with empty text; the explicit
        // hide below removes the icon either way.
        passcodeActivity.passcodeField.getText().clear();
        setVisibilityOfClearDrawable(false);
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        passcodeActivity.doneButton.setEnabled(enabled);
    }

    @Override
    public void setPasscodeFieldEnabled(boolean enabled) {
        passcodeActivity.passcodeField.setEnabled(enabled);
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        // INVISIBLE keeps the bar's layout space, so showing or hiding it does not move the other
        // widgets.
        passcodeActivity.progressBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setTitleText(int titleId) {
        passcodeActivity.title.setText(titleId);
    }

    @Override
    public void setInstructionText(int instructionId) {
        passcodeActivity.instructionText.setText(instructionId);
    }

    @Override
    public void setTitleText(String titleText) {
        passcodeActivity.title.setText(titleText);
    }

    @Override
    public void setInstructionText(String instruction) {
        passcodeActivity.instructionText.setText(instruction);
    }

    @Override
    public void startTask(ActionHandlerTask task) {
        ActionHandlerTaskFragment fragment = passcodeActivity.actionHandlerTaskFragment.get();
        if (fragment != null) {
            fragment.start(task);
        }
    }

    @Override
    public void stopTask() {
        ActionHandlerTaskFragment fragment = passcodeActivity.actionHandlerTaskFragment.get();
        if (fragment != null) {
            fragment.interrupt();
        }
    }

    @Override
    public void setVisibilityOfClearDrawable(boolean clearDrawableVisibility) {
        if (clearDrawableVisibility) {
            // The icon must go in the right-hand slot, because the activity's touch listener
            // treats drawables[2] as the clear button. Its bounds are set in onCreate, which
            // setCompoundDrawables needs.
            passcodeActivity.passcodeField.setCompoundDrawables(null, null, passcodeActivity.clearDrawable, null);
        } else {
            passcodeActivity.passcodeField.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setErrorOnEditText(String errorText) {
        // The error is enabled again after setError so that the error text view exists when it is
        // looked up by id and resized below. A null text clears the message but leaves errors
        // enabled.
        passcodeActivity.inputLayout.setErrorEnabled(false);
        passcodeActivity.inputLayout.setError(errorText);
        passcodeActivity.inputLayout.setErrorEnabled(true);
        // Sets a 16dp minimum height and 4dp top padding; at density 2.0 these become 32 and 8
        // pixels.
        passcodeActivity.inputLayout.findViewById(R.id.textinput_error).setMinimumHeight(dpToPixel(16));
        passcodeActivity.inputLayout.findViewById(R.id.textinput_error).setPadding(0, dpToPixel(4), 0, 0);
    }

    @Override
    public void setErrorOnEditText(int errorId) {
        // Unlike the String overload, this only sets the message and skips the re-enable and
        // resizing.
        passcodeActivity.inputLayout.setError(passcodeActivity.getString(errorId));
    }

    @Override
    public void setDoneButtonText(String buttonText) {
        passcodeActivity.doneButton.setText(buttonText);
    }

    @Override
    public void passcodeFieldRequestFocus() {
        passcodeActivity.passcodeField.requestFocus();
        InputMethodManager imm = (InputMethodManager) passcodeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // After focusing the field, toggles the soft keyboard with SHOW_FORCED.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void actionHandlerTaskOnActivityResult(int requestCode, int resultCode, Intent data) {

        // Hands the result to the fragment so the task it runs can receive it.
        ActionHandlerTaskFragment fragment = passcodeActivity.actionHandlerTaskFragment.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    private int dpToPixel(int dp) {
        // The cast truncates; for example, 4dp at density 0.75 gives 3 pixels and 16dp at 1.5
        // gives 24.
        return (int)(dp * passcodeActivity.getResources().getDisplayMetrics().density);
    }
}
