/*
 * Adapts the activation presenter's view calls onto one ActivationActivity, reading and writing
 * its package-visible widget fields directly, so every method must run after the activity has
 * created those widgets. Text, enabled and visibility requests go straight to widgets. Background
 * work goes through the activity's ActionHandlerTaskFragment, which is looked up on each call and
 * skipped when absent. Navigation builds explicit intents to activities in this app's package and
 * launches them for a result, so the outcome comes back to the activity.
 */
package com.sap.cloud.mobile.onboarding.activation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

/**
 * Implementation of {@link ActivationPresenter.ActivationView}.
 */
final class ActivationView implements ActivationPresenter.ActivationView {
    /**
     * The single activity this view drives; every method dereferences it, so it must not be null.
     */
    private ActivationActivity activity;

    ActivationView(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stopActivationScreen(int resultCode, Intent data) {
        // The result is set before finish so that it is delivered to whoever started the activity
        // for a result.
        activity.setResult(resultCode, data);
        activity.finish();
    }

    @Override
    public void startTask(ActionHandlerTask task) {
        // The fragment lookup can yield null, in which case the task is silently not started and
        // the caller gets no signal.
        ActionHandlerTaskFragment actionHandlerTaskFragment = activity.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            actionHandlerTaskFragment.start(task);
        }
    }

    @Override
    public void stopTask() {
        ActionHandlerTaskFragment actionHandlerTaskFragment = activity.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            actionHandlerTaskFragment.interrupt();
        }
    }

    @Override
    public void setTitle(String title) {
        activity.title.setText(title);
    }

    @Override
    public void setTitle(int resourceId) {
        // Resource ids are resolved through the activity's getLocalizedString, so all the id-based
        // setters share that lookup.
        String title = activity.getLocalizedString(resourceId);
        activity.title.setText(title);
    }

    @Override
    public void setInstruction(String instruction) {
        activity.instruction.setText(instruction);
    }

    @Override
    public void setInstruction(int resourceId) {
        String instruction = activity.getLocalizedString(resourceId);
        activity.instruction.setText(instruction);
    }

    @Override
    public void setInstruction(int resourceId, String paramText) {
        String instruction = activity.getLocalizedString(resourceId);
        instruction = String.format(instruction, paramText);
        activity.instruction.setText(instruction);
    }

    @Override
    public void setImage(int resourceId) {
        activity.image.setImageResource(resourceId);
    }

    @Override
    public void setDiscoveryButtonEnabled(boolean enabled) {
        activity.discoveryButton.setEnabled(enabled);
    }

    @Override
    public void setQRCodeButtonEnabled(boolean enabled) {
        activity.qrcodeButton.setEnabled(enabled);
    }

    @Override
    public void setChooseQRCodeButtonEnabled(boolean enabled) {
        activity.chooseQrcodeButton.setEnabled(enabled);
    }

    @Override
    public void setChooseDiscoveryButtonEnabled(boolean enabled) {
        activity.chooseDiscoveryButton.setEnabled(enabled);
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so hiding it does not
        // shift the other widgets; the other hide setters here behave the same way.
        activity.progressBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setClearEmailButtonHidden(boolean hidden) {
        if (hidden) {
            // Clearing all four compound drawables removes the clear icon; the drawable set below
            // is drawn with the bounds it already has, as setCompoundDrawables requires.
            activity.emailAddress.setCompoundDrawables(null, null, null, null);
        } else {
            activity.emailAddress.setCompoundDrawables(null, null, activity.clearDrawable, null);
        }
    }

    @Override
    public void setImageHidden(boolean hidden) {
        activity.image.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setDiscoveryButtonHidden(boolean hidden) {
        activity.discoveryButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setQRCodeButtonHidden(boolean hidden) {
        activity.qrcodeButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setChooseDiscoveryButtonHidden(boolean hidden) {
        activity.chooseDiscoveryButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setChooseQRCodeButtonHidden(boolean hidden) {
        activity.chooseQrcodeButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void navigateToDiscovery() {
        // only start this activity within the same package
        final Intent intent = activity.getCopyIntent();
        // The explicit component limits the copied intent to ActivationActivity in this app, so a
        // second instance of this same screen is started.
        intent.setComponent(new ComponentName(activity.getPackageName(), ActivationActivity.class.getName()));

        ActivationSettings activationSettings = new ActivationSettings(intent);
        // Reading the settings from the copied intent keeps its existing extras; only the
        // activation type is switched to the discovery service flow before they are written back.
        activationSettings.setActivationType(OnboardingType.DISCOVERY_SERVICE_ONBOARDING);
        activationSettings.saveToIntent(intent);

        // Request code 150 identifies this result when it returns to the activity and is distinct
        // from the 160 used for the QR code reader.
        activity.startActivityForResult(intent, 150);
    }

    @Override
    public void navigateToQRCodeReader(@NonNull String qrcodeReaderActivity) {
        // only start this activity within the same package
        final Intent intent = activity.getCopyIntent();
        // The reader class name comes from the caller but is paired with this app's package name,
        // so only an activity inside this app can be started.
        intent.setComponent(new ComponentName(activity.getPackageName(), qrcodeReaderActivity));

        QRCodeReaderSettings qrCodeReaderSettings = new QRCodeReaderSettings(intent);
        // Only the class name of the current action handler travels in the intent, not the handler
        // object itself.
        qrCodeReaderSettings.setActionHandler(activity.getActionHandler().getClass().getName());
        qrCodeReaderSettings.saveToIntent(intent);

        activity.startActivityForResult(intent, 160);
    }

    @Override
    public void clearEmailAddress() {
        Editable et = activity.emailAddress.getText();
        et.clear();
    }

    @Override
    public void hideEmailAddress() {
        // GONE, unlike the INVISIBLE used elsewhere, also removes the field's space from the
        // layout.
        activity.emailAddress.setVisibility(View.GONE);
    }

    @Override
    public void setDiscoveryButtonTitle(int id) {
        activity.discoveryButton.setText(activity.getLocalizedString(id));
    }

    @Override
    public void setDiscoveryButtonTitle(String title) {
        activity.discoveryButton.setText(title);
    }

    @Override
    public void setChooseDiscoveryButtonTitle(String title) {
        activity.chooseDiscoveryButton.setText(title);
    }

    @Override
    public void setQRCodeButtonTitle(String title) {
        activity.chooseQrcodeButton.setText(title);
    }

    @Override
    public void setQRCodeScanButtonTitle(String title) {
        activity.qrcodeButton.setText(title);
    }

    @Nullable
    @Override
    public ActionHandlerTask createOnboardingWithDiscoveryService() {
        // Returns null when the fragment is unavailable, so callers must check before passing the
        // task to startTask.
        ActionHandlerTaskFragment actionHandlerTaskFragment = activity.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            ActivationActionHandlerDiscoveryServiceTask task =
                    new ActivationActionHandlerDiscoveryServiceTask(actionHandlerTaskFragment);
            task.setActionHandler(activity.getActionHandler());
            return task;
        }
        return null;
    }

    @Override
    public void setEmailEnabled(boolean enabled) {
        activity.emailAddress.setEnabled(enabled);
    }

    @Override
    public CharSequence getEmailAddress() {
        return activity.emailAddress.getText();
    }

    @Override
    public boolean isValidEmailFormat(CharSequence emailAddress) {
        return activity.checkEmailValidation(emailAddress);
    }

    @Override
    public boolean isValidDiscoveryServiceCode(CharSequence discoveryServiceCode) {
        return activity.checkCodeValidation(discoveryServiceCode);
    }

    @Override
    public void emailFieldRequestFocus() {
        activity.emailAddress.requestFocus();
        // The keyboard is toggled with SHOW_FORCED right after focus is requested, so it opens
        // even though the focus change came from code rather than a tap.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // force to open soft keyboard here
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void setEmailHint(String title) {
        activity.emailAddress.setHint(title);
    }

    @Override
    public void setDiscoveryService(String value) {
        // The discovery service value is written into the email field, which serves as the text
        // input for both.
        activity.emailAddress.setText(value);
    }
}
