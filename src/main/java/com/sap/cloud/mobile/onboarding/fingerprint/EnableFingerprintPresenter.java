package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * This is the presenter that controls the corresponding <tt>Enable Fingerprint</tt> activity.
 * It provides methods for the activity
 * to implement button callbacks and the configuration of key-value store.
 */
class EnableFingerprintPresenter extends AbstractFingerprintPresenter {
   /*
      additional fingerprint state defined in this subclass
    */

	/**
	 * The user is in native settings.
	 *
	 * @see #onActivityResult(int, int, Intent)
	 */
	static final int IN_SETTINGS = 40;

	/**
	 * This is the fingerprint view, which holds the current Enable Fingerprint View.
	 *
	 * @see EnableFingerprintView
	 */
	@NonNull
	private EnableFingerprintView enableFingerprintView;

	/**
	 * Fingerprint configuration settings. It includes labels, button titles and alert texts.
	 *
	 * @see EnableFingerprintSettings
	 */
	private EnableFingerprintSettings fingerprintSettings = new EnableFingerprintSettings();

	/**
	 * This stores the error message string during the activity life-cycle. It is restored from the
	 * saved instance state when the activity is created again.
	 */
	@Nullable
	String errorMessage;

	/**
	 * This stores the error label state during the activity life-cycle. It is restored from the
	 * saved instance state when the activity is created again.
	 */
	int fingerprintErrorLabelState = 4;

	/**
	 * Constructor of <tt>EnableFingerprintPresenter</tt>, which will be created in <tt>setFingerprintPresenter()</tt>
	 *
	 * @param view The corresponding <tt>EnableFingerprintView</tt> implementation
	 */
	EnableFingerprintPresenter(EnableFingerprintView view) {
		super(view);

		// Typed reference to the same view as the base field, for the Enable-specific methods.
		enableFingerprintView = view;
	}

	/**
	 * Set the fingerprint configuration settings for the presenter.
	 *
	 * @param settings <tt>FingerprintSettings</tt> object
	 */
	protected void setFingerprintSettings(EnableFingerprintSettings settings) {
		// Replaces the empty default settings; passing null would make applyConfiguration and
		// getSettings fail.
		fingerprintSettings = settings;
	}

	/**
	 * Configure the UI components for the corresponding view {@link EnableFingerprintView} according to
	 * the fingerprint settings. The UI components include
	 * <ul>
	 * <li> button components: <tt>enableButton</tt> and <tt>skipForNowButton</tt></li>
	 * <li> text label components: <tt>headlineLabel</tt> for label with bold texts and <tt>detailLabel</tt>
	 * for label with detail texts</li>
	 * </ul> If the parameter is not specified in the fingerprint settings, the application will use default
	 * components.
	 *
	 * @see #setFingerprintSettings(EnableFingerprintSettings)
	 */
	@Override
	protected void applyConfiguration() {
		// dump labels and buttons
		{
			// Each text is applied only when set, so a null value keeps the text defined in the
			// layout.
			if (fingerprintSettings.getEnableButtonTitle() != null) {
				enableFingerprintView.setEnableButtonTitle(fingerprintSettings.getEnableButtonTitle());
			}

			if (fingerprintSettings.getSkipForNowButtonTitle() != null) {
				enableFingerprintView.setSkipForNowButtonTitle(fingerprintSettings.getSkipForNowButtonTitle());
			}

			if (fingerprintSettings.getEnableDetailLabel() != null) {
				enableFingerprintView.setEnableDetailLabel(fingerprintSettings.getEnableDetailLabel());
			}

			if (fingerprintSettings.getEnableHeadlineLabel() != null) {
				enableFingerprintView.setEnableHeadlineLabel(fingerprintSettings.getEnableHeadlineLabel());
			}
		}

		// do enable or disable business
		if (fingerprintState == ENABLED) {
			// Any restored state other than ENABLED, for example IN_SETTINGS (40) after recreation
			// while in settings, shows the progress bar and disables the enable button until
			// onActivityResult resets it.
			enable();
		} else {
			disable();
		}
	}

	/**
	 * This method is invoked by {@link EnableFingerprintActivity#onActivityResult(int, int, Intent)} to
	 * forward the result of the native settings started by
	 * {@link EnableFingerprintView#startSettings()}.
	 * When the user returns from the native settings, the activity is finished with <tt>RESULT_OK</tt>
	 * if a fingerprint is enrolled and the screen lock is enabled; otherwise the alert dialog is shown.
	 *
	 * @param requestCode It is designed to be {@link EnableFingerprintActivity#SETTINGS}.
	 * @param resultCode  resultCode is not used.
	 * @param data        data is not used.
	 */
	@Override
	void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the user returns from native settings
		if (fingerprintState == IN_SETTINGS
				&& requestCode == EnableFingerprintActivity.SETTINGS) {
			// Only a return from the settings screen with request code SETTINGS (201) gets here;
			// resultCode and data are ignored because the device state is checked again directly.
			fingerprintState = ENABLED;
			enable();

			// hasEnrolledFingerprints() and isDeviceSecure() return true,
			// finish this activity immediately and return RESULT_OK
			if (hasEnrolledFingerprints() && isDeviceSecure()) {
				// Both a fingerprint and a screen lock are present, so the flow ends with
				// RESULT_OK.
				fingerprintState = STOPPED;
				enableFingerprintView.stopFingerprint(false);
			}
			// otherwise pop-up the "Enable Fingerprint" alert
			else {
				// The state stays ENABLED, so the dialog's settings button is accepted and can
				// open settings again.
				startAlertDialog();
			}
		}
	}

	/**
	 * Get settings key-value store object, which takes the configuration parameters for view
	 * components including button titles and headline text labels.
	 *
	 * @return <tt>FingerprintSettings</tt> key-value store object.
	 */
	@Override
	Settings getSettings() {
		return fingerprintSettings;
	}

	/**
	 * Back button event triggered.<br>
	 * If the user has enrolled any fingerprint and the screen lock is enabled, finish the activity and
	 * return <tt>RESULT_OK</tt>; otherwise finish the activity and return <tt>RESULT_CANCELED</tt>.
	 *
	 * @see #onActivityResult(int, int, Intent)
	 */
	@Override
	void onBackTriggered() {
		// Replaces the base behaviour: back in any state but ENABLED (for example IN_SETTINGS) is
		// ignored, and no task is stopped.
		if (fingerprintState == ENABLED) {
			// hasEnrolledFingerprints() and isDeviceSecure() return true,
			// finish this activity and return RESULT_OK
			if (hasEnrolledFingerprints() && isDeviceSecure()) {
				fingerprintState = STOPPED;
				// The same checks as after settings decide the result: RESULT_OK only when both
				// hold.
				enableFingerprintView.stopFingerprint(false);
			} else {
				// stop fingerprint, finish activity and return RESULT_CANCELED
				fingerprintState = STOPPED;
				// Either way the state becomes STOPPED before the activity finishes.
				fingerprintView.stopFingerprint(true);
			}
		}
	}

	/**
	 * Override {@link AbstractFingerprintPresenter#enable()} to enable corresponding UI:
	 * <ul>
	 * <li><tt>progressBar</tt>: set progress bar to invisible</li>
	 * <li><tt>enableButton</tt>: set button to enabled</li>
	 * </ul>
	 */
	@Override
	protected void enable() {
		// enable progress bar and buttons
		{
			// true hides the progress bar.
			enableFingerprintView.setProgressBarHidden(true);
			enableFingerprintView.setEnableButtonEnabled(true);
		}
	}

	/**
	 * Override {@link AbstractFingerprintPresenter#disable()} to disable corresponding UI:
	 * <ul>
	 * <li><tt>progressBar</tt>: set progress bar to visible</li>
	 * <li><tt>enableButton</tt>: set button to disabled</li>
	 * </ul>
	 */
	@Override
	protected void disable() {
		// disable buttons and show progress bar
		{
			enableFingerprintView.setProgressBarHidden(false);
			enableFingerprintView.setEnableButtonEnabled(false);
		}
	}

	/**
	 * When the enable button is triggered, set fingerprint state as {@link #IN_SETTINGS}
	 * and start native settings.
	 */
	void enableButtonTriggered() {
		// The guard stops a second tap from opening settings twice; the state stays IN_SETTINGS
		// until onActivityResult.
		if (fingerprintState == ENABLED) {
			fingerprintState = IN_SETTINGS;

			// The state is changed before launching, so a result that comes back is matched
			// against IN_SETTINGS.
			enableFingerprintView.startSettings();
		}
	}

	/**
	 * When the user returns from native settings without an enrolled fingerprint or without a
	 * screen lock, we start and show the dialog in the following method.
	 */
	private void startAlertDialog() {
		// Null texts are passed on and replaced by string resources in the view.
		enableFingerprintView.startAlertDialog(fingerprintSettings.getAlertTitleText(),
				fingerprintSettings.getAlertMessageText(),
				fingerprintSettings.getAlertCancelButtonText(),
				fingerprintSettings.getAlertSettingsButtonText());
	}

	/**
	 * When the settings button of the dialog is triggered, set fingerprint state as {@link #IN_SETTINGS}
	 * and start native settings.
	 */
	void onDialogGoSettingsButtonTriggered() {
		// Only accepted in ENABLED, which onActivityResult sets before showing the dialog.
		if (fingerprintState == ENABLED) {
			// start settings of fingerprint
			fingerprintState = IN_SETTINGS;
			enableFingerprintView.startSettings();
		}
	}

	/**
	 * When the cancel button of the dialog is triggered, dismiss the dialog.
	 */
	void onDialogNotNowButtonTriggered() {
		// The state is unchanged, so the user stays on the screen with the buttons enabled.
		enableFingerprintView.dismissAlertDialog();
	}

	/**
	 * Interface for the view of {@link EnableFingerprintActivity}.
	 *
	 */
	interface EnableFingerprintView extends AbstractFingerprintPresenter.AbstractFingerprintView {
		/**
		 * Configure description text information for UI Object "headlineLabel".
		 *
		 * @param text Description text information. It will be set as <tt>headlineLabel</tt>.
		 */
		void setEnableHeadlineLabel(String text);

		/**
		 * Configure description text information for UI Object "detailLabel".
		 *
		 * @param text Description text information. It will be set as <tt>detailLabel</tt>.
		 */
		void setEnableDetailLabel(String text);

		/**
		 * Configure description text information for UI Object "enableFingerprintButton".
		 *
		 * @param title Button title. For default title, please check string resource
		 *              in strings.xml.
		 */
		void setEnableButtonTitle(String title);

		/**
		 * Configure description text information for UI Object "skipForNowButton".
		 *
		 * @param title Button title. For default title, please check string resource in strings.xml.
		 */
		void setSkipForNowButtonTitle(String title);

		/**
		 * Start the native settings {@link android.provider.Settings}.
		 */
		void startSettings();

		/**
		 * Toggle to set clickable value of UI Object "enableFingerprintButton".
		 *
		 * @param clickable If the button is clickable.
		 */
		void setEnableButtonEnabled(boolean clickable);

		/**
		 * Start and show the pop-up dialog.
		 *
		 * @param title               Dialog title. For default title,
		 *                            please check string resource in strings.xml.
		 * @param message             Dialog message.
		 *                            For default message, please check string resource in strings.xml.
		 * @param negativeButtonTitle Cancel button title.
		 *                            For default string, please check string resource in strings.xml.
		 * @param positiveButtonTitle Settings button title.
		 *                            For default string, please check string resource in strings.xml.
		 */
		void startAlertDialog(@Nullable String title, @Nullable String message, @Nullable String negativeButtonTitle, @Nullable String positiveButtonTitle);

		/**
		 * Dismiss the pop-up dialog.
		 */
		void dismissAlertDialog();
	}
}
