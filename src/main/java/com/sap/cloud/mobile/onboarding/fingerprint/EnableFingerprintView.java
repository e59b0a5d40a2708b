package com.sap.cloud.mobile.onboarding.fingerprint;

import android.app.Dialog;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.sap.cloud.mobile.onboarding.R;

/**
 * This class implements the methods of {@link EnableFingerprintPresenter.EnableFingerprintView} and
 * {@link AbstractFingerprintPresenter.AbstractFingerprintView} that will be invoked by the corresponding
 * presenter {@link EnableFingerprintPresenter}.
 * The class also implements the methods that will be invoked directly by the corresponding
 * activity {@link EnableFingerprintActivity}.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class EnableFingerprintView extends AbstractFingerprintView implements EnableFingerprintPresenter.EnableFingerprintView {
	// inner activity, passing the reference to inner class to implement its own view
	EnableFingerprintActivity fingerprintActivity;

	/**
	 * Creates the view for the given activity.
	 *
	 * @param enableFingerprintActivity Fingerprint Activity <tt>EnableFingerprintActivity</tt>
	 */
	EnableFingerprintView(EnableFingerprintActivity enableFingerprintActivity) {
		super(enableFingerprintActivity);

		// Typed reference kept because the base field is private and typed as the abstract
		// activity.
		this.fingerprintActivity = enableFingerprintActivity;
	}


	/**
	 * Configure description text information for UI Object "headlineLabel".
	 *
	 * @param text Description text information. It will be set as <tt>headlineLabel</tt>.
	 */
	@Override
	public void setEnableHeadlineLabel(String text) {
		// The labels and buttons exist only after the activity's view lookups; these setters are
		// reached from applyConfiguration at the end of onCreate.
		fingerprintActivity.headlineLabel.setText(text);
	}

	/**
	 * Configure description text information for UI Object "detailLabel".
	 *
	 * @param text Description text information. It will be set as <tt>detailLabel</tt>.
	 */
	@Override
	public void setEnableDetailLabel(String text) {
		fingerprintActivity.detailLabel.setText(text);
	}

	/**
	 * Configure description text information for UI Object "enableFingerprintButton".
	 *
	 * @param text Button title.
	 */
	@Override
	public void setEnableButtonTitle(String text) {
		fingerprintActivity.enableButton.setText(text);
	}


	/**
	 * Configure description text information for UI Object "skipForNowButton".
	 *
	 * @param text Button title.
	 */
	@Override
	public void setSkipForNowButtonTitle(String text) {
		fingerprintActivity.skipForNowButton.setText(text);
	}


	/**
	 * Start the native settings {@link android.provider.Settings}.
	 */
	@Override
	public void startSettings() {
		// The request code must match the check in the presenter's onActivityResult, or the result
		// is ignored and the state stays IN_SETTINGS.
		fingerprintActivity.startActivityForResult(fingerprintActivity.generateIntent(), EnableFingerprintActivity.SETTINGS);
	}

	/**
	 * Toggle to set clickable value of UI Object "enableFingerprintButton".
	 *
	 * @param enabled Button click switch.
	 */
	@Override
	public void setEnableButtonEnabled(boolean enabled) {
		// Only the enable button is switched; the skip button stays clickable.
		fingerprintActivity.enableButton.setEnabled(enabled);
	}

	/**
	 * Start and show the pop-up dialog. Missing texts are replaced by the default string resources.
	 */
	@Override
	public void startAlertDialog(@Nullable String title, @Nullable String message, @Nullable String negativeButtonTitle, @Nullable String positiveButtonTitle) {
		String dialogTitle = title;
		String dialogMessage = message;
		String dialogNegativeButtonTitle = negativeButtonTitle;
		String dialogPositiveButtonTitle = positiveButtonTitle;

		// Only null is replaced by a string resource; an empty string is shown as it is.
		if (dialogTitle == null) {
			dialogTitle = fingerprintActivity.getLocalizedString(R.string.enable_fingerprint_alert_title);
		}
		if (dialogMessage == null) {
			dialogMessage = fingerprintActivity.getLocalizedString(R.string.enable_fingerprint_alert_message);
		}

		if (dialogNegativeButtonTitle == null) {
			dialogNegativeButtonTitle = fingerprintActivity.getLocalizedString(R.string.enable_fingerprint_alert_cancel_text);
		}
		if (dialogPositiveButtonTitle == null) {
			dialogPositiveButtonTitle = fingerprintActivity.getLocalizedString(R.string.enable_fingerprint_alert_settings_text);
		}

		fingerprintActivity.dialog.setTitle(dialogTitle);
		fingerprintActivity.dialog.setMessage(dialogMessage);
		// The activity listens to both buttons and ignores clicks whose dialog is not its own.
		fingerprintActivity.dialog.setButton(Dialog.BUTTON_NEGATIVE, dialogNegativeButtonTitle, fingerprintActivity);
		fingerprintActivity.dialog.setButton(Dialog.BUTTON_POSITIVE, dialogPositiveButtonTitle, fingerprintActivity);
		// The same dialog is reused, so each call replaces the texts and buttons from the previous
		// call before showing it.
		fingerprintActivity.dialog.show();
	}

	/**
	 * Dismiss the pop-up dialog.
	 */
	@Override
	public void dismissAlertDialog() {
		fingerprintActivity.dialog.dismiss();
	}
}
