// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.activation.ActivationPresenter (not served by any
// registry), written from its view ActivationView and ActivationActivity: the activation screen asks for an e-mail
// address (or discovery code), a QR code, or a choice between the two, and hands the input to its action handler.
package com.sap.cloud.mobile.onboarding.activation;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

/**
 * Keeps the activation screen in one of two states and drives every widget through ActivationView,
 * so `setActivationSettings` must come before `applyConfiguration`. From the OnboardingType, the
 * discovery and mail types show the e-mail field and next button, the barcode-or-discovery type
 * shows two choice buttons, and the barcode type shows the QR button. The next button is enabled
 * only for input that passes the view's e-mail or code check. Starting a task moves to IN_EXECUTE
 * and disables input until the task finishes or back stops it. Back while ENABLED, or any
 * RESULT_OK from a child screen, ends the screen.
 */
class ActivationPresenter {

    /** The Google Vision QR code reader, started by class name. */
    static final String QR_CODE_READER_ACTIVITY = "com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActivity";

    enum ActivationScreenState {ENABLED, IN_EXECUTE}

    private final ActivationView view;
    ActivationSettings settings;
    private ActivationScreenState state = ActivationScreenState.ENABLED;

    ActivationPresenter(ActivationView view) {
        this.view = view;
    }

    void setActivationSettings(ActivationSettings settings) {
        this.settings = settings;
    }

    ActivationScreenState getState() {
        return state;
    }

    void setState(@Nullable ActivationScreenState state) {
        this.state = state == null ? ActivationScreenState.ENABLED : state;
    }

    void applyConfiguration() {
        if (settings.getActivationTitle() != null) {
            view.setTitle(settings.getActivationTitle());
        } else {
            view.setTitle(R.string.activation_title);
        }
        OnboardingType type = settings.getActivationType();
        boolean email = type == OnboardingType.DISCOVERY_SERVICE_ONBOARDING || type == OnboardingType.ACTIVATION_MAIL_ONBOARDING;
        boolean choose = type == OnboardingType.BARCODE_OR_DISCOVERY_SERVICE_ONBOARDING;
        boolean qrcode = type == OnboardingType.BARCODE_ONBOARDING;
        if (email) {
            view.setInstruction(R.string.activation_instruction_email);
            view.setDiscoveryButtonTitle(R.string.activation_next);
        } else {
            view.hideEmailAddress();
            view.setInstruction(choose ? R.string.activation_instruction_choose : R.string.activation_instruction_qrcode);
        }
        view.setDiscoveryButtonHidden(!email);
        view.setChooseDiscoveryButtonHidden(!choose);
        view.setChooseQRCodeButtonHidden(!choose);
        view.setQRCodeButtonHidden(!qrcode);
        view.setImageHidden(email);
        view.setClearEmailButtonHidden(view.getEmailAddress().length() == 0);
        if (state == ActivationScreenState.ENABLED) {
            enable();
        } else {
            disable();
        }
    }

    private boolean isInputValid() {
        CharSequence input = view.getEmailAddress();
        return view.isValidEmailFormat(input) || view.isValidDiscoveryServiceCode(input);
    }

    private void enable() {
        view.setProgressBarHidden(true);
        view.setEmailEnabled(true);
        view.setDiscoveryButtonEnabled(isInputValid());
        view.setChooseDiscoveryButtonEnabled(true);
        view.setChooseQRCodeButtonEnabled(true);
        view.setQRCodeButtonEnabled(true);
    }

    private void disable() {
        view.setProgressBarHidden(false);
        view.setEmailEnabled(false);
        view.setDiscoveryButtonEnabled(false);
        view.setChooseDiscoveryButtonEnabled(false);
        view.setChooseQRCodeButtonEnabled(false);
        view.setQRCodeButtonEnabled(false);
    }

    /** @param hidden true when the e-mail field is empty, so there is nothing to clear. */
    void setDrawableVisibility(boolean hidden) {
        view.setClearEmailButtonHidden(hidden);
    }

    void clearEmailAddress() {
        view.clearEmailAddress();
    }

    void onEmailOrCodeEntered() {
        if (state == ActivationScreenState.ENABLED) {
            view.setDiscoveryButtonEnabled(isInputValid());
        }
    }

    void onDiscoveryButtonTriggered() {
        if (state == ActivationScreenState.ENABLED && isInputValid()) {
            ActionHandlerTask task = view.createOnboardingWithDiscoveryService();
            if (task != null) {
                state = ActivationScreenState.IN_EXECUTE;
                disable();
                view.startTask(task);
            }
        }
    }

    /** The action handler's task has ended; unless it closed the screen, input is taken again. */
    void onBackgroundProcessFinished() {
        state = ActivationScreenState.ENABLED;
        enable();
    }

    void onChooseDiscoveryButtonTriggered() {
        if (state == ActivationScreenState.ENABLED) {
            view.navigateToDiscovery();
        }
    }

    void onChooseQRCodeScanButtonTriggered() {
        if (state == ActivationScreenState.ENABLED) {
            view.navigateToQRCodeReader(QR_CODE_READER_ACTIVITY);
        }
    }

    void onQRCodeScanButtonTriggered() {
        onChooseQRCodeScanButtonTriggered();
    }

    /** Results of the discovery screen (150) and the QR code reader (160): success ends this screen too. */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            view.stopActivationScreen(Activity.RESULT_OK, data);
        }
    }

    void onBackTriggered() {
        if (state == ActivationScreenState.IN_EXECUTE) {
            view.stopTask();
            state = ActivationScreenState.ENABLED;
            enable();
        } else {
            view.stopActivationScreen(Activity.RESULT_CANCELED, null);
        }
    }

    interface ActivationView {
        void stopActivationScreen(int resultCode, Intent data);

        void startTask(ActionHandlerTask task);

        void stopTask();

        void setTitle(String title);

        void setTitle(int resourceId);

        void setInstruction(String instruction);

        void setInstruction(int resourceId);

        void setInstruction(int resourceId, String paramText);

        void setImage(int resourceId);

        void setDiscoveryButtonEnabled(boolean enabled);

        void setQRCodeButtonEnabled(boolean enabled);

        void setChooseQRCodeButtonEnabled(boolean enabled);

        void setChooseDiscoveryButtonEnabled(boolean enabled);

        void setProgressBarHidden(boolean hidden);

        void setClearEmailButtonHidden(boolean hidden);

        void setImageHidden(boolean hidden);

        void setDiscoveryButtonHidden(boolean hidden);

        void setQRCodeButtonHidden(boolean hidden);

        void setChooseDiscoveryButtonHidden(boolean hidden);

        void setChooseQRCodeButtonHidden(boolean hidden);

        void navigateToDiscovery();

        void navigateToQRCodeReader(String qrcodeReaderActivity);

        void clearEmailAddress();

        void hideEmailAddress();

        void setDiscoveryButtonTitle(int id);

        void setDiscoveryButtonTitle(String title);

        void setChooseDiscoveryButtonTitle(String title);

        void setQRCodeButtonTitle(String title);

        void setQRCodeScanButtonTitle(String title);

        ActionHandlerTask createOnboardingWithDiscoveryService();

        void setEmailEnabled(boolean enabled);

        CharSequence getEmailAddress();

        boolean isValidEmailFormat(CharSequence emailAddress);

        boolean isValidDiscoveryServiceCode(CharSequence discoveryServiceCode);

        void emailFieldRequestFocus();

        void setEmailHint(String title);

        void setDiscoveryService(String value);
    }
}
