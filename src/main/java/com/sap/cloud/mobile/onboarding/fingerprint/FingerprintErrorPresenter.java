package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * Presenter which manages the logic of how fingerprint is configured and
 * when reset is enabled or disabled.
 */
class FingerprintErrorPresenter extends AbstractFingerprintPresenter {

  /** fingerprint settings*/
  FingerprintErrorSettings fingerprintSettings;

  /**
   * Constructor
   *
   * @param fingerprintView instance of the {@link AbstractFingerprintView} interface
   */
  FingerprintErrorPresenter(AbstractFingerprintPresenter.AbstractFingerprintView fingerprintView) {
    super(fingerprintView);

  }

  /**
   * Apply the fingerprint configurations to the UI.
   */
  @Override
  protected void applyConfiguration() {
    // A null label keeps the text from the layout. Only the reset button visibility is always
    // applied.
    if (fingerprintSettings.getFingerprintErrorDetailLabel() != null) {
      ((FingerprintErrorView) fingerprintView).setDetailLabelText(fingerprintSettings.getFingerprintErrorDetailLabel());
    }
    if (fingerprintSettings.getFingerprintErrorHeadlineLabel() != null) {
      ((FingerprintErrorView) fingerprintView).setHeadlineLabelText(fingerprintSettings.getFingerprintErrorHeadlineLabel());
    }
    if (fingerprintSettings.getFingerprintErrorResetButtonTitle() != null) {
      ((FingerprintErrorView) fingerprintView).setResetButtonText(fingerprintSettings.getFingerprintErrorResetButtonTitle());
    }

    ((FingerprintErrorView) fingerprintView).setResetButtonVisibile(fingerprintSettings.isFingerprintErrorResetEnabled());

    // state 0 means no reset is running
    if (fingerprintState == 0) {
      enable();
    } else {
      disable();
    }
  }

  /**
   *  Forward the onActivityResult to the ActionHandlerTask.
   *
   * @param requestCode the request code.
   * @param resultCode the result code.
   * @param data the returned data as {@link Intent}.
   */
  @Override
  void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result is forwarded unchanged to the running action handler task.
    fingerprintView.actionHandlerTaskOnActivityResult(requestCode, resultCode, data);
  }

  /**
   * Get the settings object as an {@link Settings} object.
   */
  @Override
  Settings getSettings() {
    return fingerprintSettings;
  }

  @Override
  protected void disable() {
    // While a reset runs, the progress bar shows and the reset button is blocked.
    fingerprintView.setProgressBarHidden(false);
    ((FingerprintErrorView) fingerprintView).setResetButtonEnable(false);
  }

  @Override
  protected void enable() {
    fingerprintView.setProgressBarHidden(true);
    ((FingerprintErrorView) fingerprintView).setResetButtonEnable(true);
  }

  /**
   * The result is ignored unless the state is 2, so a late or repeated callback cannot re-enable
   * the button. The cancelled flag is not consulted.
   */
  void onStartResetFinished(boolean cancelled) {
    // state 2 marks a running reset
    if (fingerprintState == 2) {
      fingerprintState = 0;
      enable();
    }
  }

  void onResetTriggered() {
    // This blocks a second reset while one is running, and blocks any reset when the setting
    // disables it. The state becomes 2 before startReset, so the finish callback is matched.
    if (fingerprintSettings.isFingerprintErrorResetEnabled() && fingerprintState == 0) {
      fingerprintState = 2;
      disable();
      ((FingerprintErrorView) fingerprintView).startReset();
    }
  }

  /**
   *
   Interface denoting the fingerprint view.
   */
  interface FingerprintErrorView extends AbstractFingerprintPresenter.AbstractFingerprintView {

    /**
     * Start a reset.
     */
    void startReset();

    /**
     * This enables or disables the button without changing its visibility.
     */
    void setResetButtonEnable(boolean enable);

    /**
     * Set the headers text.
     *
     * @param title the headers text.
     */
    void setHeadlineLabelText(final String title);

    /**
     * Set the text of the reset button.
     *
     * @param title the reset button text.
     */
    void setResetButtonText(final String title);

    /**
     * Set the text for the details section.
     *
     * @param title the details text.
     */
    void setDetailLabelText(final String title);

    /**
     * Set visibility of the reset button.
     *
     * @param visible if reset button visible.
     */
    void setResetButtonVisibile(final boolean visible);
  }

  protected FingerprintErrorSettings getFingerprintSettings() {
    return fingerprintSettings;
  }

  protected void setFingerprintSettings(FingerprintErrorSettings fingerprintSettings) {
    this.fingerprintSettings = fingerprintSettings;
  }
}
