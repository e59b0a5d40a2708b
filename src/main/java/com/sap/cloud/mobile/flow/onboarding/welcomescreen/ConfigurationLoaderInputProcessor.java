package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoader;
import com.sap.cloud.mobile.foundation.configurationprovider.UserInputs;

/**
 * Wraps the ConfigurationLoader handed to a ConfigurationLoaderCallback, exposing only the processing of requested
 * UserInputs and the loading of the configuration.
 */

class ConfigurationLoaderInputProcessor {


    /**
     * Package-private, so classes in this package can reach the wrapped loader directly.
     */
    ConfigurationLoader configurationLoader;

    /**
     * No null check; a null loader fails only when a method is called.
     */
    ConfigurationLoaderInputProcessor(ConfigurationLoader configurationLoader) {
        this.configurationLoader = configurationLoader;
    }

    /**
     * Returns the loader's result unchanged.
     */
    public boolean processRequestedInputs(@NonNull UserInputs userInputs) {
        return configurationLoader.processRequestedInputs(userInputs);
    }

    public void loadConfiguration() {
        configurationLoader.loadConfiguration();
    }
}
