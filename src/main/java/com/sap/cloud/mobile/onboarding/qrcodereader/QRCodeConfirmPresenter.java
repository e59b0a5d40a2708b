/*
 * Holds the two-state logic of the QR confirm screen and drives the view through the
 * QRCodeConfirmView interface. In ENABLED the user can confirm or cancel; confirming moves to
 * IN_ONBOARDING, disables the continue button, shows progress and starts an onboarding task. Back
 * during onboarding interrupts the task and returns to ENABLED, while back in ENABLED cancels the
 * screen. The state survives recreation through getState and setState, and applyConfiguration
 * passes a new task to the fragment's restoreTask when onboarding was pending.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

import java.util.Objects;

final class QRCodeConfirmPresenter {

    /**
     * Interface of "View" implementation of QR Code Confirm View MVP
     */
    interface QRCodeConfirmView {

        /**
         * UI action on successful completion of the flow
         */
        void onQRCodeConfirmed();

        /**
         * UI action on user cancel request.
         */
        void onQRCodeCancelled();

        void startTask(ActionHandlerTask task);

        void stopTask();

        @NonNull
        ActionHandlerTask createOnboarding();

        void setContinueButtonEnabled(boolean enabled);

        void setProgressBarHidden(boolean hidden);

        void setHeadlineLabel(String headlineMsg);

        void setDetailLabel(String detailedMsg);

        void setDestinationPath(String path);

        void setButtonTitle(String title);
    }

    /**
     * States for QR Code Confirm View Screen
     */
    protected enum QRCodeConfirmScreenState {
        /**
         * Normal working state of the screen.
         */
        ENABLED,

        /**
         * The screen is disabled while the onboarding in progress.
         */
        IN_ONBOARDING,
    }

    @NonNull
    private final QRCodeConfirmView view;

    /**
     * Starts as ENABLED; the only other value the presenter assigns is IN_ONBOARDING.
     */
    private QRCodeConfirmScreenState state;

    QRCodeConfirmSettings settings;

    QRCodeConfirmPresenter(@Nullable QRCodeConfirmView view) {
        state = QRCodeConfirmScreenState.ENABLED;
        // A null view fails at once with a NullPointerException carrying this message.
        Objects.requireNonNull(view, "Invalid null view for QRCodeConfirmPresenter");
        this.view = view;
    }

    QRCodeConfirmScreenState getState() {
        return state;
    }

    void setState(QRCodeConfirmScreenState value) {
        // Only ENABLED refreshes the widgets here; a restored IN_ONBOARDING waits for
        // applyConfiguration to disable them and restore the task.
        if (value == QRCodeConfirmScreenState.ENABLED) {
            enable();
        }
        state = value;
    }

    void setQRCodeConfirmScreenSettings(QRCodeConfirmSettings settings) {
        this.settings = settings;
    }

    void applyConfiguration() {
        view.setHeadlineLabel(settings.getQrCodeConfirmHeadline());
        view.setDetailLabel(settings.getQrCodeConfirmDetail());
        view.setButtonTitle(settings.getQrCodeConfirmContinueTitle());
        view.setDestinationPath(settings.getQrCodeConfirmDestinationPath());

        if (state == QRCodeConfirmScreenState.ENABLED) {
            enable();
        } else if (state == QRCodeConfirmScreenState.IN_ONBOARDING) {
            disable();
            // Unlike onQRCodeConfirmed, which calls startTask, the pending onboarding task goes to
            // the fragment's restoreTask.
            ActionHandlerTask task = view.createOnboarding();
            ActionHandlerTaskFragment taskFragment = (ActionHandlerTaskFragment) task.getFragment();
            taskFragment.restoreTask(task);
        } else {
            disable();
        }
    }

    void onBackTriggered() {
        // Back while onboarding interrupts the task and keeps the screen open, so a second back
        // press is needed to cancel.
        if (state == QRCodeConfirmScreenState.IN_ONBOARDING) {
            // if the onboarding is ongoing we want to abort it and go back to the confirmation screen
            view.stopTask();
            state = QRCodeConfirmScreenState.ENABLED;
            enable();
        } else if (state == QRCodeConfirmScreenState.ENABLED) {
            view.onQRCodeCancelled();
        }
    }


    void onQRCodeConfirmed() {
        // The guard ignores further taps while onboarding is running, so only one task is started
        // per confirmation.
        if (state == QRCodeConfirmScreenState.ENABLED) {
            state = QRCodeConfirmScreenState.IN_ONBOARDING;
            disable();
            ActionHandlerTask onboardingTask = view.createOnboarding();
            view.startTask(onboardingTask);
        }
    }

    void onOnboardingFinished(boolean onboardingSuccessful) {
        // Ignored unless onboarding is in progress, e.g. after back has already interrupted it and
        // reset the state.
        if (state == QRCodeConfirmScreenState.IN_ONBOARDING) {
            state = QRCodeConfirmScreenState.ENABLED;
            enable();
            if (!onboardingSuccessful) {
                view.onQRCodeConfirmed();
            }
        }
    }

    /**
     * enable and disable always change the button and progress bar together, so the progress bar
     * shows exactly when the button is disabled.
     */
    private void enable() {
        view.setContinueButtonEnabled(true);
        view.setProgressBarHidden(true);
    }

    private void disable() {
        view.setContinueButtonEnabled(false);
        view.setProgressBarHidden(false);
    }
}
