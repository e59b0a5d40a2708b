/*
 * Shows the fingerprint error screen, whose reset button asks the FingerprintErrorPresenter to
 * start a passcode reset. The presenter uses FingerprintErrorSettings read from the launching
 * intent to set the labels, the reset button's visibility and its enabled state.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

/**
 * A class, derived from {@link AbstractFingerprintActivity} class,
 * that configures and renders a error view for fingerprint.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintErrorActivity extends AbstractFingerprintActivity {

  protected Button resetButton;
  protected TextView headlineLabel;
  protected TextView detailLabel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view fields must be bound before applyConfiguration, because FingerprintErrorView writes
    // to them directly.
    resetButton = (Button) findViewById(R.id.fingerprint_error_reset_button);
    headlineLabel = (TextView) findViewById(R.id.fingerprint_error_headline_label);
    detailLabel = (TextView) findViewById(R.id.fingerprint_error_detail_label);

    // onResetTriggered does nothing unless reset is enabled in the settings and no reset is
    // running.
    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((FingerprintErrorPresenter) presenter).onResetTriggered();
      }
    });

    ButtonHelper.addTouchableDelegate(resetButton, getApplicationContext());

   ((FingerprintErrorPresenter) presenter).applyConfiguration();
  }

  @Override
  void fingerprintContentView() {
    setContentView(R.layout.activity_error_fingerprint);
  }

  @Override
  void setFingerprintPresenter() {
    // Without the reset-enabled extra, the setting defaults to false, so the reset button stays
    // invisible and clicks are ignored.
    presenter = new FingerprintErrorPresenter(new FingerprintErrorView(this));
    ((FingerprintErrorPresenter)presenter).setFingerprintSettings(new FingerprintErrorSettings(getIntent()));
  }

}
