// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeActivity (not served by any
// registry), written from its callers (StoreManagerStep, ChangePasscodeStep and their action handlers): the screen
// that unlocks the application with its passcode, or asks for the current passcode before a change.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.sap.cloud.mobile.onboarding.R;

/**
 * Settings come in as {@link EnterPasscodeSettings} extras (with the set and confirm settings for a change).
 */
public class EnterPasscodeActivity extends AbstractPasscodeActivity {

    Button resetButton;
    AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetButton = findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnterPasscodePresenter) presenter).onResetTriggered();
            }
        });
        presenter.applyConfiguration();
    }

    @Override
    protected void onDestroy() {
        resetButton.setOnClickListener(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    void setPasscodeContentView() {
        setContentView(R.layout.activity_enter_passcode);
    }

    @Override
    void setPasscodePresenter() {
        presenter = new EnterPasscodePresenter(new EnterView(this));
        presenter.setPasscodeSettings(new EnterPasscodeSettings(getIntent()));
    }

    static final class EnterView extends AbstractPasscodeView implements EnterPasscodePresenter.EnterPasscodeView {

        private final EnterPasscodeActivity activity;

        EnterView(EnterPasscodeActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void startDone(char[] chars) {
            PasscodeActionHandlerDoneTask task = new PasscodeActionHandlerDoneTask(activity.actionHandlerTaskFragment.get(),
                    chars, ((EnterPasscodePresenter) activity.presenter).getInputMode());
            task.setActionHandler(activity.getActionHandler());
            startTask(task);
        }

        @Override
        public void startReset() {
            PasscodeActionHandlerResetTask task = new PasscodeActionHandlerResetTask(activity.actionHandlerTaskFragment.get());
            task.setActionHandler(activity.getActionHandler());
            startTask(task);
        }

        @Override
        public void startSetPasscode(int requestCode) {
            // The set and confirm settings of the change travel in this screen's own intent.
            Intent intent = new Intent(activity.getIntent());
            intent.setClass(activity, SetPasscodeActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public boolean isStopping() {
            return activity.isFinishing();
        }

        @Override
        public void setResetButtonHidden(boolean hidden) {
            activity.resetButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setResetButtonText(String text) {
            activity.resetButton.setText(text);
        }

        @Override
        public String getRetriesLeftText(int retriesLeft) {
            return activity.getResources().getQuantityString(R.plurals.passcode_retries_left, retriesLeft, retriesLeft);
        }

        @Override
        public void showAttemptsUsedUp(String title, String message, String okButtonText) {
            activity.dialog = new AlertDialog.Builder(activity)
                    .setTitle(title != null ? title : activity.getLocalizedString(R.string.passcode_attempts_used_up))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(okButtonText != null ? okButtonText : activity.getLocalizedString(R.string.passcode_reset),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((EnterPasscodePresenter) activity.presenter).onResetTriggered();
                                }
                            })
                    .show();
        }
    }
}
