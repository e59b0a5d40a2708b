package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default implementation for persisting and initializing the
 * configuration data managed by the library.
 *
 * <p>Persisting the configuration data makes it accessible to the application after a restart.
 * The configuration is persisted as a serialized JSONObject string. This format  allows
 * the data to be easily transformed into an application dependent object representation
 * {@link ConfigurationManager}.
 */
public class DefaultPersistenceMethod implements ConfigurationPersister {

    /**
     * The name of the shared preferences store used by this class.
     */
    @NonNull
    public static final String SHARED_PREFERENCES_NAME = "com.sap.cloud.mobile.foundation";

    /**
     * The key used by this class to store the configuration data.
     */
    @NonNull
    public static final String CONFIGURATION_DATA_KEY = "com.sap.configuration.provider.configurationstore";

    /**
     * A handle to the shared preferences store.
     */
    private SharedPreferences sharedPreferences = null;

    /**
     * Constructs this class instance.
     */
    DefaultPersistenceMethod(@NonNull Context context) {
        // Uses the same store name and key as the static reader, so what this instance writes is
        // what getPersistedConfiguration returns.
        this.sharedPreferences =
            context.getSharedPreferences(DefaultPersistenceMethod.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the persisted configuration.
     *
     * @param context The application context.
     * @return The persisted configuration or an empty JSONObject if there was no configuration.
     * @throws ConfigurationPersistenceException This exception is thrown when the serialized
     * configuration cannot be deserialized to a JSONObject.
     */
    @NonNull
    public static JSONObject getPersistedConfiguration(@NonNull Context context) throws ConfigurationPersistenceException {
        // Returned when nothing is stored. Callers cannot tell "never persisted" from "persisted
        // an empty object" by the result alone.
        JSONObject persistedConfiguration = new JSONObject();

        // Load the persisted configuration data if there is any.
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String serializedProviderConfiguration =
                sharedPreferences.getString(CONFIGURATION_DATA_KEY, null);
        // The null default separates a missing key from a stored value.
        if (serializedProviderConfiguration != null) {
            try {
                persistedConfiguration = new JSONObject(serializedProviderConfiguration);
            } catch (JSONException e) {
                logger.error("Error deserializing the configuration data: {}", e);
                // Stored text that is not valid JSON is reported rather than replaced; the stored
                // value is left in place.
                throw new ConfigurationPersistenceException("Error deserializing the configuration data.", e);
            }
        }
        return persistedConfiguration;
    }

    /**
     * This can be used to reset the persisted configuration.
     *
     * @param context The application context.
     */
    public static void resetPersistedConfiguration(@NonNull Context context) {
        // Removes the same key that instance writes use.
        new DefaultPersistenceMethod(context).resetPersistedConfiguration();
    }

     /**
     * Persists the supplied configuration.
     *
     * @param providerConfiguration The configuration to persist.
     */
    @Override
    public void persistConfiguration(@NonNull JSONObject providerConfiguration) throws ConfigurationPersistenceException {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously
        // without reporting failure. This method therefore never actually throws the declared
        // exception.
        sharedPreferences.edit().putString(CONFIGURATION_DATA_KEY, providerConfiguration.toString()).apply();
    }

    /**
     * Resets any persisted configuration.
     */
    @Override
    public void resetPersistedConfiguration() {
        // Asynchronous like persistConfiguration. A later getPersistedConfiguration in the same
        // process already returns an empty object.
        sharedPreferences.edit().remove(CONFIGURATION_DATA_KEY).apply();
    }

    /**
     * The Logger.
     */
    private static Logger logger =
            LoggerFactory.getLogger(DefaultPersistenceMethod.class);
}
