/*
 * Carries the fingerprint screen's headline, detail label, fallback button title and
 * fallback-enabled flag as Intent extras, on top of the base Settings. The Intent constructor
 * copies only extras that are present, and saveToIntent writes them back, so values survive a
 * round trip between activities. On save, null strings are skipped, while the boolean is always
 * written.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

public class FingerprintSettings extends Settings {
    protected static final String KEY_FINGERPRINT_HEADLINE_LABEL = "fingerprint_headline_label";
    protected static final String KEY_FINGERPRINT_DETAIL_LABEL = "fingerprint_detail_label";
    protected static final String KEY_FINGERPRINT_BUTTON_TITLE = "fallback_button_title";
    protected static final String KEY_FINGERPRINT_BUTTON_ENABLED = "fallback_button_enabled";

    private static final boolean DEFAULT_FALLBACK_ENABLED = false;

    private String headlineLabel;
    private String detailLabel;
    private String fallbackButtonTitle;
    /**
     * Defaults to false, which hides the fallback button, and FingerprintPresenter.onStartFallback
     * ignores presses while it is false.
     */
    private boolean fallbackButtonEnabled = DEFAULT_FALLBACK_ENABLED;

    @SuppressWarnings("WeakerAccess")
    public FingerprintSettings() {
        super();
    }

    /**
     * Absent extras leave the labels null. FingerprintPresenter.applyConfiguration skips null
     * labels, so the layout's own text remains.
     */
    public FingerprintSettings(@NonNull Intent intent) {
        super(intent);
        if (intent.hasExtra(KEY_FINGERPRINT_HEADLINE_LABEL))
        {
            this.headlineLabel = intent.getStringExtra(KEY_FINGERPRINT_HEADLINE_LABEL);
        }

        if (intent.hasExtra(KEY_FINGERPRINT_DETAIL_LABEL))
        {
            this.detailLabel = intent.getStringExtra(KEY_FINGERPRINT_DETAIL_LABEL);
        }

        if (intent.hasExtra(KEY_FINGERPRINT_BUTTON_TITLE))
        {
            this.fallbackButtonTitle = intent.getStringExtra(KEY_FINGERPRINT_BUTTON_TITLE);
        }

        if (intent.hasExtra(KEY_FINGERPRINT_BUTTON_ENABLED))
        {
            // getBooleanExtra also falls back to false if the key holds a value that is not a
            // boolean.
            this.fallbackButtonEnabled = intent.getBooleanExtra(KEY_FINGERPRINT_BUTTON_ENABLED, DEFAULT_FALLBACK_ENABLED);
        }
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        super.saveToIntent(intent);
        if (this.headlineLabel != null) {
            intent.putExtra(KEY_FINGERPRINT_HEADLINE_LABEL, this.headlineLabel);
        }

        if (this.detailLabel != null) {
            intent.putExtra(KEY_FINGERPRINT_DETAIL_LABEL, this.detailLabel);
        }
        if (this.fallbackButtonTitle != null) {
            intent.putExtra(KEY_FINGERPRINT_BUTTON_TITLE, this.fallbackButtonTitle);
        }
        // Always written, so a receiver reading these extras gets an explicit value even when it
        // is the default false.
        intent.putExtra(KEY_FINGERPRINT_BUTTON_ENABLED, this.fallbackButtonEnabled);
    }

    @SuppressWarnings("WeakerAccess")
    public String getHeadlineLabel() {
        return headlineLabel;
    }

    @SuppressWarnings("WeakerAccess")
    public void setHeadlineLabel(String headlineLabel) {
        this.headlineLabel = headlineLabel;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDetailLabel() {
        return detailLabel;
    }

    @SuppressWarnings("WeakerAccess")
    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    @SuppressWarnings("WeakerAccess")
    public String getFallbackButtonTitle() {
        return fallbackButtonTitle;
    }

    @SuppressWarnings("WeakerAccess")
    public void setFallbackButtonTitle(String fallbackButtonTitle) {
        this.fallbackButtonTitle = fallbackButtonTitle;
    }

    public boolean isFallbackButtonEnabled() { return this.fallbackButtonEnabled; }
    public void setFallbackButtonEnabled(boolean fallbackButtonEnabled) {
        this.fallbackButtonEnabled = fallbackButtonEnabled;
    }

}
