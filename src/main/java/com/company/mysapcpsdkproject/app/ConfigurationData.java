package com.company.mysapcpsdkproject.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved connection settings: the URL of the OData services.
 */
public class ConfigurationData {

    private static final String PREFERENCES = "ConfigurationData";
    private static final String SERVICE_URL = "serviceUrl";

    private final SharedPreferences preferences;
    private String serviceUrl;

    public ConfigurationData(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved settings; false when none are saved.
     */
    public boolean loadData() {
        serviceUrl = preferences.getString(SERVICE_URL, null);
        return serviceUrl != null;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
