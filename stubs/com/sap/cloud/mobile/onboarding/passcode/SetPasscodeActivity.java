// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.SetPasscodeActivity (not served by any
// registry), written from its callers (SetPasscodeView, AbstractPasscodeActivity, the store manager steps): the
// screen that sets a new passcode.
package com.sap.cloud.mobile.onboarding.passcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;

/**
 * Settings come in as {@link SetPasscodeSettings} extras; the result (RESULT_OK once the passcode is set and
 * confirmed) goes back to the caller.
 */
public class SetPasscodeActivity extends AbstractPasscodeActivity implements DialogInterface.OnClickListener {

    Button skipButton;
    LinearLayout mainLinearLayout;
    View lowercaseLayout;
    View uppercaseLayout;
    View digitLayout;
    View symbolLayout;
    ImageView lowercaseImage;
    ImageView uppercaseImage;
    ImageView digitImage;
    ImageView symbolImage;
    TextView lowerCaseLabel;
    TextView upperCaseLabel;
    TextView digitCaseLabel;
    TextView symbolCaseLabel;
    AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipButton = findViewById(R.id.skip_button);
        mainLinearLayout = findViewById(R.id.main_linear_layout);
        lowercaseLayout = findViewById(R.id.lowercase_layout);
        uppercaseLayout = findViewById(R.id.uppercase_layout);
        digitLayout = findViewById(R.id.digit_layout);
        symbolLayout = findViewById(R.id.symbol_layout);
        lowercaseImage = findViewById(R.id.lowercase_image);
        uppercaseImage = findViewById(R.id.uppercase_image);
        digitImage = findViewById(R.id.digit_image);
        symbolImage = findViewById(R.id.symbol_image);
        lowerCaseLabel = findViewById(R.id.lowercase_label);
        upperCaseLabel = findViewById(R.id.uppercase_label);
        digitCaseLabel = findViewById(R.id.digit_label);
        symbolCaseLabel = findViewById(R.id.symbol_label);
        dialog = new AlertDialog.Builder(this).create();
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SetPasscodePresenter) presenter).onSkipTriggered();
            }
        });
        presenter.applyConfiguration();
    }

    @Override
    protected void onDestroy() {
        skipButton.setOnClickListener(null);
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    void setPasscodeContentView() {
        setContentView(R.layout.activity_set_passcode);
    }

    @Override
    void setPasscodePresenter() {
        presenter = new SetPasscodePresenter(new SetPasscodeView(this));
        presenter.setPasscodeSettings(new SetPasscodeSettings(getIntent()));
    }

    /** The null-policy dialog: retry or cancel. */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((SetPasscodePresenter) presenter).onNullPolicyRetry();
        } else {
            ((SetPasscodePresenter) presenter).onNullPolicyCancel();
        }
    }

    Intent generateIntent(Class<?> activityClass) {
        return new Intent(this, activityClass);
    }

    /**
     * @return the validation action handler named in the settings, or null when none is named.
     */
    @Nullable
    ActionHandler getValidationActionHandler() {
        String name = ((SetPasscodeSettings) presenter.settings).getValidationActionHandler();
        return name == null ? null
                : ActionHandlerHelper.initializeActionHandler(PasscodeValidationActionHandler.class, name);
    }
}
