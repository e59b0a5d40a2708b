package com.sap.cloud.mobile.onboarding.eula;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * Settings for a {@link EULAScreenActivity}.
 */
public class EULAScreenSettings extends Settings {
    /**
     * Extra keys shared by saveToIntent and the Intent constructor; both sides must use the same
     * names.
     */
    static final String KEY_EULA_TITLE = "KEY_EULA_TITLE";
    static final String KEY_EULA_BUTTON_CONFIRM = "KEY_EULA_BUTTON_CONFIRM";
    static final String KEY_EULA_BUTTON_REJECT = "KEY_EULA_BUTTON_REJECT";
    static final String KEY_EULA_URL = "KEY_EULA_URL";
    /**
     * Default page, used when the intent carries no URL extra.
     */
    private String eulaUrl = "file:///android_asset/eula.html";
    private String eulaButtonConfirm;
    private String eulaButtonReject;
    private String eulaTitle;

    public EULAScreenSettings() {
        // default constructor - settings can be set via the setters
    }

    /**
     * This is called by the {@link EULAScreenActivity}
     * @param intent object containing the settings
     */
    public EULAScreenSettings(Intent intent) {
        eulaTitle = intent.getStringExtra(KEY_EULA_TITLE);
        eulaButtonConfirm = intent.getStringExtra(KEY_EULA_BUTTON_CONFIRM);
        eulaButtonReject = intent.getStringExtra(KEY_EULA_BUTTON_REJECT);

        // Only the URL has a fallback; the title and labels stay null when absent, and the
        // presenter then keeps the layout's own texts.
        String url = intent.getStringExtra(KEY_EULA_URL);
        if (url != null) {
            eulaUrl = url;
        }
    }

    /**
     * @return the title of the EULA screen.
     */
    public String getEULATitle() {
        return eulaTitle;
    }

    /**
     * Sets the title of the EULA screen.
     */
    public void setEULATitle(String eulaTitle) {
        this.eulaTitle = eulaTitle;
    }

    /**
     * @return the label of the confirm button.
     */
    public String getEULAButtonConfirm() {
        return eulaButtonConfirm;
    }

    /**
     * Sets the label of the confirm button.
     */
    public void setEULAButtonConfirm(String eulaButtonConfirm) {
        this.eulaButtonConfirm = eulaButtonConfirm;
    }

    /**
     * @return the label of the reject button.
     */
    public String getEULAButtonReject() {
        return eulaButtonReject;
    }

    /**
     * Sets the label of the reject button.
     */
    public void setEULAButtonReject(String eulaButtonReject) {
        this.eulaButtonReject = eulaButtonReject;
    }

    /**
     * @return the URL of the EULA.
     */
    public String getEULAUrl() {
        return eulaUrl;
    }

    /**
     * Sets the URL of the EULA.
     */
    public void setEULAUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
    }

    /**
     * Saves the settings to the passed in Intent. This is called by the caller.
     * @param intent object containing the settings
     */
    @Override
    public void saveToIntent(@NonNull Intent intent) {
        // Null fields are left out of the intent, so the reading side sees them as absent; a null
        // URL therefore falls back to the default asset page there.
        if (eulaTitle != null) {
            intent.putExtra(KEY_EULA_TITLE, eulaTitle);
        }

        if (eulaButtonConfirm != null) {
            intent.putExtra(KEY_EULA_BUTTON_CONFIRM, eulaButtonConfirm);
        }

        if (eulaButtonReject != null) {
            intent.putExtra(KEY_EULA_BUTTON_REJECT, eulaButtonReject);
        }

        if (eulaUrl != null) {
            intent.putExtra(KEY_EULA_URL, eulaUrl);
        }
    }
}
