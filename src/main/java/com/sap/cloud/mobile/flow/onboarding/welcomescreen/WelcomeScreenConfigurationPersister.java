package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationPersistenceException;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationPersister;

import org.json.JSONObject;

/**
 * Hands the configuration obtained by the configuration loader to the WelcomeScreenStep.
 */

public class WelcomeScreenConfigurationPersister implements ConfigurationPersister {

    /**
     * The step whose result holds the configuration.
     */
    private WelcomeScreenStep step;

    WelcomeScreenConfigurationPersister(WelcomeScreenStep step) {
        this.step = step;
    }



    /**
     * Called by ConfigurationLoader to store the loaded configuration; it is set as the result of the step.
     * @param configuration a JSONObject instance that needs to be stored.
     * @throws ConfigurationPersistenceException if any error occurs during storage of the configuration.
     */
    @Override
    public void persistConfiguration(@NonNull JSONObject configuration) throws ConfigurationPersistenceException {
        // The configuration is kept only as the step's result via setResult.
        step.setResult(configuration);
    }

    /**
     * Called by ConfigurationLoader to clear any previously persisted configuration; the result of the step is reset.
     */
    @Override
    public void resetPersistedConfiguration() {
        // Resetting sets the step result to null, so the step then holds no configuration.
        step.setResult(null);
    }
}
