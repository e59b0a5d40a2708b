package com.sap.cloud.mobile.onboarding.fingerprint;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

/**
 * Class that renders a fingerprint reset view.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintErrorView extends AbstractFingerprintView implements FingerprintErrorPresenter.FingerprintErrorView {

  protected FingerprintErrorActivity fingerprintActivity;

  protected FingerprintErrorView(FingerprintErrorActivity fingerprintActivity) {
    super(fingerprintActivity);
    this.fingerprintActivity = fingerprintActivity;
  }

  /**
   * Creates a new {@link FingerprintActionHandlerResetTask} and pass it to the {@link FingerprintFragment}.
   */
  @Override
  public void startReset() {
    // If the fragment has been collected, no task is started.
    FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
    if (fingerprintFragment != null) {
      FingerprintActionHandlerResetTask task = new FingerprintActionHandlerResetTask(fingerprintFragment);
      // The handler must be set before start, because execute casts it to
      // FingerprintActionHandler.
      task.setActionHandler(fingerprintActivity.getActionHandler());
      fingerprintFragment.start(task);
    }
  }

  /**
   * Set the reset button enable.
   *
   * @param enable the reset button enable.
   */
  @Override
  public void setResetButtonEnable(boolean enable) {
    fingerprintActivity.resetButton.setEnabled(enable);
  }

  /**
   * Set the headers text.
   *
   * @param text headlines text.
   */
  @Override
  public void setHeadlineLabelText(String text) {
    fingerprintActivity.headlineLabel.setText(text);
  }

  /**
   * Set reset button text.
   *
   * @param text text of the reset button.
   */
  @Override
  public void setResetButtonText(String text) {
    fingerprintActivity.resetButton.setText(text);
  }


  /**
   * Set the text for the details section.
   *
   * @param text text of detail section.
   */
  @Override
  public void setDetailLabelText(String text) {
    fingerprintActivity.detailLabel.setText(text);

  }

  /**
   * Set visibility of the reset button.
   *
   * @param visible visibility of the reset button.
   */
  @Override
  public void setResetButtonVisibile(boolean visible) {
    // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
    fingerprintActivity.resetButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

}
