/*
 * Applies the presenter's requests to QRCodeConfirmActivity's widgets and runs onboarding tasks
 * through the activity's task fragment. Null label texts are replaced by localized defaults,
 * except the destination path, which becomes empty. Confirm and cancel finish the activity with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

final class QRCodeConfirmView implements QRCodeConfirmPresenter.QRCodeConfirmView {

    /**
     * All widgets and the task fragment reference are read from this activity on every call, so
     * nothing is cached here.
     */
    QRCodeConfirmActivity activity;

    QRCodeConfirmView(QRCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setHeadlineLabel(String headlineMsg) {
        if (headlineMsg == null) {
            headlineMsg = activity.getLocalizedString(R.string.qr_scan_succeeded_label);
        }
        activity.headline.setText(headlineMsg);
    }

    @Override
    public void setDetailLabel(String detailedMsg) {
        if (detailedMsg == null) {
            detailedMsg = activity.getLocalizedString(R.string.qr_confirm_detailed_msg_label);
        }
        activity.detail.setText(detailedMsg);
    }

    @Override
    public void setDestinationPath(String path) {
        if (path == null) {
            // A missing path shows as empty text instead of a localized default.
            path = "";
        }
        activity.destinationPath.setText(path);
    }

    @Override
    public void setButtonTitle(String title) {
        if (title == null) {
            title = activity.getLocalizedString(R.string.qr_confirm_continue_title);
        }
        activity.okButton.setText(title);
    }

    @Override
    public void onQRCodeConfirmed() {
        // The result carries no data intent, only the result code.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onQRCodeCancelled() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    @Nullable
    public ActionHandlerTask createOnboarding() {
        // Returns null when the fragment has been collected.
        ActionHandlerTaskFragment actionHandlerTaskFragment = activity.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            QRCodeReaderActionHandlerOnboardingTask onboardingTask = new QRCodeReaderActionHandlerOnboardingTask(actionHandlerTaskFragment);
            // A new action handler instance is built for each task.
            onboardingTask.setActionHandler(activity.getActionHandler());
            return onboardingTask;
        }
        return null;
    }

    @Override
    public void startTask(ActionHandlerTask task) {
        ActionHandlerTaskFragment actionHandlerTaskFragment = activity.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            // A collected fragment makes this a silent no-op, and the presenter has still switched
            // to IN_ONBOARDING.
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
    public void setContinueButtonEnabled(boolean enabled) {
        activity.okButton.setEnabled(enabled);
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        // GONE removes the progress bar's space from the layout, unlike the INVISIBLE used on the
        // passcode screen.
        activity.progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
