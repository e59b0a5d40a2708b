package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * A generic interface for persisting configuration data managed by the library.
 *
 * <p>Persisting the configuration data makes it accessible to the application after a restart.
 * The configuration is persisted as a serialized JSONObject string. This format  allows
 * the data to be easily transformed into an application dependent object representation
 * {@link ConfigurationManager}.
 */
public interface ConfigurationPersister {

    /**
     * Persists the supplied configuration.
     *
     * @param providerConfiguration The configuration to persist.
     */
    void persistConfiguration(@NonNull JSONObject providerConfiguration) throws ConfigurationPersistenceException;

    /**
     * Resets any persisted configuration.
     */
    void resetPersistedConfiguration();
}
