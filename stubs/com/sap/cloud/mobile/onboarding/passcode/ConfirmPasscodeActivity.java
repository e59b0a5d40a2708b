// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeActivity (not served by any
// registry), written from its callers (SetPasscodeView, ConfirmPasscodePresenter): the screen where a new passcode
// is typed a second time and then handed to the action handler.
package com.sap.cloud.mobile.onboarding.passcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.sap.cloud.mobile.onboarding.R;

/**
 * Settings come in as {@link ConfirmPasscodeSettings} extras, the new passcode among them.
 */
public class ConfirmPasscodeActivity extends AbstractPasscodeActivity {

    Button cancelButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackTriggered();
            }
        });
        presenter.applyConfiguration();
    }

    @Override
    protected void onDestroy() {
        cancelButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    void setPasscodeContentView() {
        setContentView(R.layout.activity_confirm_passcode);
    }

    @Override
    void setPasscodePresenter() {
        presenter = new ConfirmPasscodePresenter(new ConfirmView(this));
        presenter.setPasscodeSettings(new ConfirmPasscodeSettings(getIntent()));
    }

    /**
     * The confirm screen's view: the common passcode widgets, a cancel button, and the done action that hands the
     * confirmed passcode to the action handler.
     */
    static final class ConfirmView extends AbstractPasscodeView implements ConfirmPasscodePresenter.ConfirmPasscodeView {

        private final ConfirmPasscodeActivity activity;

        ConfirmView(ConfirmPasscodeActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void startDone(char[] chars) {
            PasscodeActionHandlerDoneTask task = new PasscodeActionHandlerDoneTask(activity.actionHandlerTaskFragment.get(),
                    chars, ((ConfirmPasscodePresenter) activity.presenter).getInputMode());
            task.setActionHandler(activity.getActionHandler());
            startTask(task);
        }

        @Override
        public void setCancelButtonText(String cancelButtonText) {
            activity.cancelButton.setText(cancelButtonText);
        }

        @Override
        public void setCancelButtonEnabled(boolean enabled) {
            activity.cancelButton.setEnabled(enabled);
        }
    }
}
