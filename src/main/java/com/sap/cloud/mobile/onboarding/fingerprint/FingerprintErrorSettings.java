package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * A model object that contains settings for configuring the fingerprint reset view.
 */
public class FingerprintErrorSettings extends Settings {

    /** Key to pass headlineLabel of fingerprint error view */
    protected final static String KEY_FINGERPRINT_ERROR_HEADLINE_LABEL = "error_headline_label";
    /** Key to pass detailsLabel of fingerprint error view */
    protected final static String KEY_FINGERPRINT_ERROR_DETAIL_LABEL = "error_detail_label";
    /** Key to pass reset button title of fingerprint error view */
    protected final static String KEY_FINGERPRINT_ERROR_RESET_BUTTON_TITLE = "error_reset_button";
    /** Key to pass reset enable of fingerprint error view */
    protected final static String KEY_FINGERPRINT_ERROR_RESET_ENABLED = "error_reset_enabled";

    /** Default reset visibility */
    private final static boolean DEFAULT_FINGERPRINT_ERROR_RESET_ENABLED = false;

    /**
     * The default is false, so the reset button stays hidden unless the intent or the setter
     * enables it.
     */
    private boolean fingerprintErrorResetEnabled = DEFAULT_FINGERPRINT_ERROR_RESET_ENABLED;

    /** String headers for the fingerprint reset view */
    private String fingerprintErrorHeadlineLabel;

    /** String details for the fingerprint reset view */
    private String fingerprintErrorDetailLabel;

    /** String details for the fingerprint reset button title */
    private String fingerprintErrorResetButtonTitle;

    /**
     * Constructs a new instance.
     */
    public FingerprintErrorSettings() {}

    /**
     * Constructs a new instance from an {@link Intent}.
     * @param intent the intent used to pass the settings to.
     */
    public FingerprintErrorSettings(@NonNull Intent intent) {
        // The base settings are read from the same intent first.
        super(intent);

        // An absent key leaves the field null, which applyConfiguration treats as keeping the
        // layout text.
        if(intent.hasExtra(KEY_FINGERPRINT_ERROR_HEADLINE_LABEL)) {
            fingerprintErrorHeadlineLabel = intent.getStringExtra(KEY_FINGERPRINT_ERROR_HEADLINE_LABEL);
        }
        if(intent.hasExtra(KEY_FINGERPRINT_ERROR_DETAIL_LABEL)) {
            fingerprintErrorDetailLabel = intent.getStringExtra(KEY_FINGERPRINT_ERROR_DETAIL_LABEL);
        }
        if(intent.hasExtra(KEY_FINGERPRINT_ERROR_RESET_BUTTON_TITLE)) {
            fingerprintErrorResetButtonTitle = intent.getStringExtra(KEY_FINGERPRINT_ERROR_RESET_BUTTON_TITLE);
        }
        // A missing extra falls back to false.
        fingerprintErrorResetEnabled = intent.getBooleanExtra(KEY_FINGERPRINT_ERROR_RESET_ENABLED, DEFAULT_FINGERPRINT_ERROR_RESET_ENABLED);
    }

    /**
     * Stores settings in an {@link Intent}.
     * @param intent the intent used to pass the settings to.
     */
    @Override
    public void saveToIntent(@NonNull Intent intent) {
        // The base settings are written first, using the same order as the intent constructor.
        super.saveToIntent(intent);

        // Null labels are skipped, so reading the intent back yields null again. The enabled flag
        // is always written. For example, saving a null headline with reset enabled gives an
        // intent holding only error_reset_enabled=true, and it reads back as a null headline with
        // reset enabled.
        if (fingerprintErrorHeadlineLabel != null) {
            intent.putExtra(KEY_FINGERPRINT_ERROR_HEADLINE_LABEL, fingerprintErrorHeadlineLabel);
        }
        if (fingerprintErrorDetailLabel != null) {
            intent.putExtra(KEY_FINGERPRINT_ERROR_DETAIL_LABEL, fingerprintErrorDetailLabel);
        }
        if (fingerprintErrorResetButtonTitle != null) {
            intent.putExtra(KEY_FINGERPRINT_ERROR_RESET_BUTTON_TITLE, fingerprintErrorResetButtonTitle);
        }
        intent.putExtra(KEY_FINGERPRINT_ERROR_RESET_ENABLED, fingerprintErrorResetEnabled);
    }

    /**
     * Get the headers for the fingerprint error view.
     *
     * @return the headers for the fingerprint error view.
     */
    public String getFingerprintErrorHeadlineLabel() {
        return fingerprintErrorHeadlineLabel;
    }

    /**
     * Set the headers for the fingerprint error view.
     *
     * @param fingerprintErrorHeadlineLabel the headers for the fingerprint error view.
     */
    public void setFingerprintErrorHeadlineLabel(String fingerprintErrorHeadlineLabel) {
        // Setting null keeps the layout's default headline.
        this.fingerprintErrorHeadlineLabel = fingerprintErrorHeadlineLabel;
    }

    /**
     * Get the details for the fingerprint error view.
     *
     * @return the details for the fingerprint error view.
     */
    public String getFingerprintErrorDetailLabel() {
        return fingerprintErrorDetailLabel;
    }

    /**
     * Set the details for the fingerprint error view.
     *
     * @param fingerprintErrorDetailLabel the details for the fingerprint  error view.
     */
    public void setFingerprintErrorDetailLabel(String fingerprintErrorDetailLabel) {
        this.fingerprintErrorDetailLabel = fingerprintErrorDetailLabel;
    }

    /**
     * Get the reset button title.
     *
     * @return the reset button title.
     */
    public String getFingerprintErrorResetButtonTitle() {
        return fingerprintErrorResetButtonTitle;
    }

    /**
     * Set the reset button title.
     *
     * @param fingerprintErrorResetButtonTitle the reset button title.
     */
    public void setFingerprintErrorResetButtonTitle(String fingerprintErrorResetButtonTitle) {
        this.fingerprintErrorResetButtonTitle = fingerprintErrorResetButtonTitle;
    }

    /**
     * Is the reset Button enabled
     *
     * @return if  reset button is enabled.
     */
    public boolean isFingerprintErrorResetEnabled() {
        // This flag drives both the reset button visibility and whether onResetTriggered acts.
        return fingerprintErrorResetEnabled;
    }

    /**
     * Set if reset button is enabled
     *
     * @param fingerprintErrorResetEnabled if reset button is enabled.
     */
    public void setFingerprintErrorResetEnabled(boolean fingerprintErrorResetEnabled) {
        this.fingerprintErrorResetEnabled = fingerprintErrorResetEnabled;
    }
}
