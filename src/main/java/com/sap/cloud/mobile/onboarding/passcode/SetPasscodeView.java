/*
 * Implements the view side of the set-passcode screen by turning presenter calls into changes on
 * widgets and fields owned by SetPasscodeActivity. Longer work (done, skip, policy download) is
 * wrapped in action-handler task objects and handed to the activity's ActionHandlerTaskFragment,
 * which is reached through a weak reference. If that fragment is gone, the call does nothing or
 * returns null. Passcode confirmation is a separate activity, launched for a result, that carries
 * the entered passcode in its settings. Each policy row (lowercase, uppercase, digit, symbol) can
 * be shown, hidden, marked done or removed from the main layout.
 */
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

import java.text.MessageFormat;

/**
 * "View" implementation of SetPasscodeScreen screen MVP
 */

final class SetPasscodeView extends AbstractPasscodeView implements SetPasscodePresenter.SetPasscodeView {

    /**
     * Activity that owns every widget, dialog and task fragment this view touches; the view keeps
     * no UI state of its own.
     */
    private SetPasscodeActivity setPasscodeActivity;

    SetPasscodeView(SetPasscodeActivity setPasscodeActivity) {
        // The same activity is also handed to the AbstractPasscodeView base, so base and subclass
        // act on one screen.
        super(setPasscodeActivity);
        this.setPasscodeActivity = setPasscodeActivity;
    }

    @Override
    public void startDone(char[] adminPasscode) {
        // get() returns null once the referenced fragment has been collected, so every task method
        // here checks before use and otherwise silently does nothing.
        ActionHandlerTaskFragment taskFragment = setPasscodeActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            // The done task carries the admin passcode and gets the validation action handler,
            // while the skip and policy tasks use the plain action handler.
            PasscodeActionHandlerSetDoneTask doneTask = new PasscodeActionHandlerSetDoneTask(taskFragment, adminPasscode);
            doneTask.setActionHandler(setPasscodeActivity.getValidationActionHandler());
            // The task is started at once on the fragment, unlike createPolicyDownload, which only
            // builds its task and leaves starting it to the caller.
            taskFragment.start(doneTask);
        }
    }

    @Override
    public void startSkip() {
        ActionHandlerTaskFragment taskFragment = setPasscodeActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            PasscodeActionHandlerSkipTask skipTask = new PasscodeActionHandlerSkipTask(taskFragment);
            skipTask.setActionHandler(setPasscodeActivity.getActionHandler());
            taskFragment.start(skipTask);
        }
    }

    @Override
    public void stopSkip() {
        ActionHandlerTaskFragment taskFragment = setPasscodeActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            // interrupt() takes no task argument, so it acts on whatever the fragment is running
            // rather than on a specific skip task object.
            taskFragment.interrupt();
        }
    }

    @Override
    public void startConfirmPasscode(char[] passcode) {
        Intent intent = setPasscodeActivity.generateIntent(ConfirmPasscodeActivity.class);
        // Settings are rebuilt from this activity's own launching intent, so the confirm screen
        // inherits its configuration and only the current passcode is added.
        ConfirmPasscodeSettings settings = new ConfirmPasscodeSettings(setPasscodeActivity.getIntent());
        settings.setCurrentPasscode(passcode);
        settings.saveToIntent(intent);

        // The outcome comes back through this activity's onActivityResult with request code 301.
        setPasscodeActivity.startActivityForResult(intent, 301);
    }


    @Override
    public void setSkipButtonHidden(boolean skipButtonHidden) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it does not
        // shift the other widgets.
        setPasscodeActivity.skipButton.setVisibility(skipButtonHidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setSkipEnabled(boolean skipEnabled) {
        setPasscodeActivity.skipButton.setEnabled(skipEnabled);
    }

    @Override
    public void setVisibilityOfInstructionText(boolean instructionTextVisible) {
        // Hidden instruction text also uses INVISIBLE, keeping the layout stable while its
        // visibility toggles.
        setPasscodeActivity.instructionText.setVisibility(instructionTextVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLowerCaseLayoutVisible(boolean lowerCaseLayoutVisible) {
        // Hiding a policy row here is reversible; the remove*Stack methods below detach the row
        // for good.
        setPasscodeActivity.lowercaseLayout.setVisibility(lowerCaseLayoutVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setUpperCaseLayoutVisible(boolean upperCaseLayoutVisible) {
        setPasscodeActivity.uppercaseLayout.setVisibility(upperCaseLayoutVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setDigitsLayoutVisible(boolean digitCaseLayoutVisible) {
        setPasscodeActivity.digitLayout.setVisibility(digitCaseLayoutVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSymbolsLayoutVisible(boolean symbolCaseLayoutVisible) {
        setPasscodeActivity.symbolLayout.setVisibility(symbolCaseLayoutVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setInputType(boolean isNumeric) {
        // Numeric passcodes get a masked number keyboard with the decimal flag; anything else gets
        // a masked text keyboard.
        if (isNumeric) {
            setPasscodeActivity.passcodeField.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            setPasscodeActivity.passcodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void setLowerImageDone(boolean lowerImageDone) {
        if (lowerImageDone) {
            // Each policy row swaps between the same two backgrounds, the done drawable when its
            // rule is met and the not-done drawable otherwise.
            setPasscodeActivity.lowercaseImage.setBackgroundResource(R.drawable.ic_policy_check_background_done_24dp);
        } else {
            setPasscodeActivity.lowercaseImage.setBackgroundResource(R.drawable.ic_policy_check_background_not_done_24dp);
        }
    }

    @Override
    public void setUpperImageDone(boolean upperImageDone) {
        if (upperImageDone) {
            setPasscodeActivity.uppercaseImage.setBackgroundResource(R.drawable.ic_policy_check_background_done_24dp);
        } else {
            setPasscodeActivity.uppercaseImage.setBackgroundResource(R.drawable.ic_policy_check_background_not_done_24dp);
        }
    }

    @Override
    public void setDigitImageDone(boolean digitImageDone) {
        if (digitImageDone) {
            setPasscodeActivity.digitImage.setBackgroundResource(R.drawable.ic_policy_check_background_done_24dp);
        } else {
            setPasscodeActivity.digitImage.setBackgroundResource(R.drawable.ic_policy_check_background_not_done_24dp);
        }
    }

    @Override
    public void setSymbolsImageDone(boolean symbolImageDone) {
        if (symbolImageDone) {
            setPasscodeActivity.symbolImage.setBackgroundResource(R.drawable.ic_policy_check_background_done_24dp);
        } else {
            setPasscodeActivity.symbolImage.setBackgroundResource(R.drawable.ic_policy_check_background_not_done_24dp);
        }
    }

    @Override
    public void setInstructionText(int stringId, int minPasscodeLength) {
        String instructionText = setPasscodeActivity.getLocalizedString(stringId);
        // The localized string is a MessageFormat pattern whose {0} is replaced by the minimum
        // length, e.g. a pattern "at least {0} characters" with 8 gives "at least 8 characters"; a
        // literal apostrophe in the pattern needs doubling.
        instructionText = MessageFormat.format(instructionText, minPasscodeLength);
        setPasscodeActivity.instructionText.setText(instructionText);
    }

    @Override
    public void setTextOfLowerCaseLabel(String lowerCase) {
        setPasscodeActivity.lowerCaseLabel.setText(lowerCase);
    }

    @Override
    public void setTextOfUpperCaseLabel(String upperCase) {
        setPasscodeActivity.upperCaseLabel.setText(upperCase);
    }

    @Override
    public void setTextOfSymbolCaseLabel(String symbolCase) {
        setPasscodeActivity.symbolCaseLabel.setText(symbolCase);
    }

    @Override
    public void setTextOfDigitCaseLabel(String digitCase) {
        setPasscodeActivity.digitCaseLabel.setText(digitCase);
    }

    @Override
    public void setTextOfSkipButton(String skipButtonTitle) {
        setPasscodeActivity.skipButton.setText(skipButtonTitle);
    }

    @Override
    public void removeLowerStack() {
        // The row is detached from mainLinearLayout and cannot be brought back by
        // setLowerCaseLayoutVisible for this activity instance.
        setPasscodeActivity.mainLinearLayout.removeView(setPasscodeActivity.findViewById(R.id.lowercase_layout));
    }

    @Override
    public void removeUpperStack() {
        setPasscodeActivity.mainLinearLayout.removeView(setPasscodeActivity.findViewById(R.id.uppercase_layout));
    }

    @Override
    public void removeDigitStack() {
        setPasscodeActivity.mainLinearLayout.removeView(setPasscodeActivity.findViewById(R.id.digit_layout));
    }

    @Override
    public void removeSymbolStack() {
        setPasscodeActivity.mainLinearLayout.removeView(setPasscodeActivity.findViewById(R.id.symbol_layout));
    }

    @Nullable
    @Override
    public ActionHandlerTask createPolicyDownload() {
        // Returns the task without starting it; null when the fragment has been collected, so
        // callers must check.
        ActionHandlerTaskFragment taskFragment = setPasscodeActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            PasscodeActionHandlerPolicyTask policyTask = new PasscodeActionHandlerPolicyTask(taskFragment);
            policyTask.setActionHandler(setPasscodeActivity.getActionHandler());
            return policyTask;
        }
        return null;
    }

    @Override
    public void alertNullPolicyExhausted(String headerAlert, String descriptionAlert,
                                         String buttonRetry, String buttonCancel) {
        // Each null argument is replaced by its localized default, so a caller may pass null for
        // any text it does not customise.
        headerAlert = headerAlert == null ? setPasscodeActivity.getLocalizedString(R.string.null_policy_header_alert_dialog) : headerAlert;
        descriptionAlert = descriptionAlert == null ? setPasscodeActivity.getLocalizedString(R.string.null_policy_desc_alert_dialog) : descriptionAlert;
        buttonRetry = buttonRetry == null ? setPasscodeActivity.getLocalizedString(R.string.null_policy_retry_button_alert_dialog) : buttonRetry;
        buttonCancel = buttonCancel == null ? setPasscodeActivity.getLocalizedString(R.string.null_policy_cancel_button_alert_dialog) : buttonCancel;
        setPasscodeActivity.dialog.setTitle(headerAlert);
        setPasscodeActivity.dialog.setMessage(descriptionAlert);
        // The activity itself is the click listener for both buttons, so it must tell retry from
        // cancel by the button id it receives.
        setPasscodeActivity.dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonRetry, setPasscodeActivity);
        setPasscodeActivity.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonCancel, setPasscodeActivity);
        // Not cancelable, so back or an outside tap cannot close the dialog and the user must
        // choose retry or cancel.
        setPasscodeActivity.dialog.setCancelable(false);
        setPasscodeActivity.dialog.show();
    }

    @Override
    public void alertDismiss() {
        setPasscodeActivity.dialog.dismiss();
    }

    @Override
    public void stopSetPasscodeScreen(int result, Intent intent) {
        // The result and intent are set before finish so they reach the activity that launched
        // this screen.
        setPasscodeActivity.setResult(result,intent);
        setPasscodeActivity.finish();

    }
}
