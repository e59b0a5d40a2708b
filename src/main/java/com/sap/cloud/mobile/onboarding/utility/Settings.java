package com.sap.cloud.mobile.onboarding.utility;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * Base class for settings passed as Intent Extras.
 */
public abstract class Settings {

    private String actionHandler;

    public static final String KEY_ACTION_HANDLER = "action_handler";

    protected Settings(Intent intent) {
        // actionHandler stays null when the extra is absent.
        if (intent.hasExtra(KEY_ACTION_HANDLER)) {
            actionHandler = intent.getStringExtra(KEY_ACTION_HANDLER);
        }
    }

    protected Settings() {
    }

    /**
     * Serialize the content of settings to the given intent object as Intent Extra.
     *
     * @param intent the intent.
     */
    public void saveToIntent(@NonNull Intent intent) {
        // A null value is skipped, so an absent handler stays absent after saving and reloading.
        if (actionHandler != null) intent.putExtra(KEY_ACTION_HANDLER, actionHandler);
    }

    /**
     * Get action handler.
     */
    public String getActionHandler() {
        return actionHandler;
    }

    /**
     * Set action handler.
     *
     * @param actionHandler the action handler.
     */
    public void setActionHandler(String actionHandler) {
        this.actionHandler = actionHandler;
    }
}
