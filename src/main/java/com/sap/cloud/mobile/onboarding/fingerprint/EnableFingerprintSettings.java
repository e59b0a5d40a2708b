package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * This is the configuration settings for the <tt>Enable Fingerprint</tt> screen.
 * It stores the settings in a key-value object, which can be saved to and restored from an
 * {@link Intent}.
 */
public class EnableFingerprintSettings extends Settings {
	/*
    to store parameter keys for storage and exchange across activities
 */
	static final String KEY_ENABLE_HEADLINE_LABEL = "enable_headline_label";
	/**
	 * These strings are the extra names shared by saveToIntent and the Intent constructor;
	 * changing one breaks the round trip for callers that set extras directly.
	 */
	static final String KEY_ENABLE_DETAIL_LABEL = "enable_detail_label";
	static final String KEY_ENABLE_BUTTON_TITLE = "enable_button_title";
	static final String KEY_SKIP_FOR_NOW_BUTTON_TITLE = "skip_for_now_button_title";
	static final String KEY_ENABLE_ALERT_TITLE = "enable_alert_title";
	static final String KEY_ENABLE_ALERT_MESSAGE = "enable_alert_message";
	static final String KEY_ENABLE_ALERT_SETTINGS_BUTTON_TEXT = "enable_alert_settings_button_text";
	static final String KEY_ENABLE_ALERT_CANCEL_BUTTON_TEXT = "enable_alert_cancel_button_text";

	/**
	 * Headline Label with bold text in <tt>Enable Fingerprint</tt> screen.
	 */
	private String enableHeadlineLabel;

	/**
	 * Detail Label with detail text in <tt>Enable Fingerprint</tt> screen.
	 */
	private String enableDetailLabel;

	/**
	 * Title of Enable Button in <tt>Enable Fingerprint</tt> screen.
	 */
	private String enableButtonTitle;

	/**
	 * Title of Skip for now Button in <tt>Enable Fingerprint</tt> screen.
	 */
	private String skipForNowButtonTitle;

	/**
	 * Title in Pop-up Alert Dialog in <tt>Enable Fingerprint</tt> screen.
	 */
	private String alertTitleText;

	/**
	 * Detail message in Pop-up Alert Dialog in <tt>Enable Fingerprint</tt> screen.
	 */
	private String alertMessageText;

	/**
	 * Text of the settings button in Pop-up Alert Dialog in <tt>Enable Fingerprint</tt> screen.
	 */
	private String alertSettingsButtonText;

	/**
	 * Text of the cancel button in Pop-up Alert Dialog in <tt>Enable Fingerprint</tt> screen.
	 */
	private String alertCancelButtonText;

	/**
	 * All texts start as null, which the presenter and view treat as "use the default".
	 */
	public EnableFingerprintSettings() {
	}

	/**
	 * Create the key-value store object and restore corresponding data from
	 * <tt>getIntent()</tt>.
	 *
	 * @param data Must be <tt>getIntent()</tt>
	 */
	public EnableFingerprintSettings(Intent data) {
		// Without the extra the field stays null; an extra of a non-String type also reads as
		// null. A null intent throws here.
		if (data.hasExtra(KEY_ENABLE_HEADLINE_LABEL)) {
			enableHeadlineLabel = data.getStringExtra(KEY_ENABLE_HEADLINE_LABEL);
		}

		if (data.hasExtra(KEY_ENABLE_DETAIL_LABEL)) {
			enableDetailLabel = data.getStringExtra(KEY_ENABLE_DETAIL_LABEL);
		}

		if (data.hasExtra(KEY_ENABLE_BUTTON_TITLE)) {
			enableButtonTitle = data.getStringExtra(KEY_ENABLE_BUTTON_TITLE);
		}

		if (data.hasExtra(KEY_ENABLE_ALERT_TITLE)) {
			alertTitleText = data.getStringExtra(KEY_ENABLE_ALERT_TITLE);
		}

		if (data.hasExtra(KEY_ENABLE_ALERT_MESSAGE)) {
			alertMessageText = data.getStringExtra(KEY_ENABLE_ALERT_MESSAGE);
		}

		if (data.hasExtra(KEY_ENABLE_ALERT_CANCEL_BUTTON_TEXT)) {
			alertCancelButtonText = data.getStringExtra(KEY_ENABLE_ALERT_CANCEL_BUTTON_TEXT);
		}

		if (data.hasExtra(KEY_ENABLE_ALERT_SETTINGS_BUTTON_TEXT)) {
			alertSettingsButtonText = data.getStringExtra(KEY_ENABLE_ALERT_SETTINGS_BUTTON_TEXT);
		}

		if (data.hasExtra(KEY_SKIP_FOR_NOW_BUTTON_TITLE)) {
			skipForNowButtonTitle = data.getStringExtra(KEY_SKIP_FOR_NOW_BUTTON_TITLE);
		}
	}

	/**
	 * Example: headline "Hello" is put under "enable_headline_label", and new
	 * EnableFingerprintSettings(intent) reads it back as "Hello".
	 */
	@Override
	public void saveToIntent(@NonNull Intent data) {
		// Null fields are skipped rather than written, so a value cannot be cleared through the
		// intent and an extra already there is left unchanged.
		if (enableHeadlineLabel != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_HEADLINE_LABEL, enableHeadlineLabel);
		}

		if (enableDetailLabel != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_DETAIL_LABEL, enableDetailLabel);
		}

		if (enableButtonTitle != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_BUTTON_TITLE, enableButtonTitle);
		}

		if (alertTitleText != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_ALERT_TITLE, alertTitleText);
		}

		if (alertMessageText != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_ALERT_MESSAGE, alertMessageText);
		}

		if (alertSettingsButtonText != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_ALERT_SETTINGS_BUTTON_TEXT, alertSettingsButtonText);
		}
		if (alertCancelButtonText != null) {
			data.putExtra(EnableFingerprintSettings.KEY_ENABLE_ALERT_CANCEL_BUTTON_TEXT, alertCancelButtonText);
		}
		if (skipForNowButtonTitle != null) {
			data.putExtra(EnableFingerprintSettings.KEY_SKIP_FOR_NOW_BUTTON_TITLE, skipForNowButtonTitle);
		}

	}

	/**
	 * Every getter returns null for a text that was never set.
	 */
	public String getEnableHeadlineLabel() {
		return enableHeadlineLabel;
	}

	public void setEnableHeadlineLabel(String enableHeadlineLabel) {
		this.enableHeadlineLabel = enableHeadlineLabel;
	}

	public String getEnableDetailLabel() {
		return enableDetailLabel;
	}

	public void setEnableDetailLabel(String enableDetailLabel) {
		this.enableDetailLabel = enableDetailLabel;
	}

	public String getEnableButtonTitle() {
		return enableButtonTitle;
	}

	public String getSkipForNowButtonTitle() {
		return skipForNowButtonTitle;
	}

	public void setEnableButtonTitle(String enableButtonTitle) {
		this.enableButtonTitle = enableButtonTitle;
	}

	public void setSkipForNowButtonTitle(String skipForNowButtonTitle) {
		this.skipForNowButtonTitle = skipForNowButtonTitle;
	}

	public String getAlertTitleText() {
		return alertTitleText;
	}

	public void setAlertTitleText(String alertTitleText) {
		this.alertTitleText = alertTitleText;
	}

	public String getAlertMessageText() {
		return alertMessageText;
	}

	public void setAlertMessageText(String alertMessageText) {
		this.alertMessageText = alertMessageText;
	}

	public String getAlertSettingsButtonText() {
		return alertSettingsButtonText;
	}

	public void setAlertSettingsButtonText(String alertSettingsButtonText) {
		this.alertSettingsButtonText = alertSettingsButtonText;
	}

	public String getAlertCancelButtonText() {
		return alertCancelButtonText;
	}

	public void setAlertCancelButtonText(String alertCancelButtonText) {
		this.alertCancelButtonText = alertCancelButtonText;
	}
}
