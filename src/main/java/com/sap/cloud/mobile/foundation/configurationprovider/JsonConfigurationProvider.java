package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JsonConfigurationProvider is a Configuration Provider implementation designed to retrieve configuration data from a
 * JSON Configuration object which is entered as a parameter to the provider.
 * <p>
 * This Configuration Provider is intended as a convenience for those who wish to load configuration from other
 * sources than the built-in Configuration Providers.
 * <pre>
 * <code>
 * String jsonDataString = "{\"url\":\"demoUrl1\",\"appID\":\"demoAppId1\",\"user\":\"demoUser1\"}";
 *
 * ProviderInputs jsonInputs = new ProviderInputs();
 * jsonInputs.addInput(JsonConfigurationProvider.JSON_DATA, jsonDataString);
 * ProviderConfiguration configuration = new JsonConfigurationProvider().provideConfiguration(jsonInputs);
 * </code>
 * </pre>
 */
public class JsonConfigurationProvider implements ConfigurationProvider {
    private static Logger logger = LoggerFactory.getLogger(JsonConfigurationProvider.class);

    /**
     * A key to identify the provider's data item.
     */
    public static final @NonNull String JSON_DATA = "json_data";

    /**
     * The {@code getProviderIdentifier()} method retrieves the ProviderIdentifier associated with this provider.
     * 
     * @return The identifier associated with this provider
     */
    @Override
    @NonNull
    public ProviderIdentifier getProviderIdentifier() {
        return ProviderIdentifier.JSON_CONFIGURATION_PROVIDER;
    }

    /**
     * The {@code getExpectedInput()} method retrieves the list of input keys that this provider needs.
     * 
     * @return The list of expected inputs by this provider
     */
    @Override
    @NonNull
    public ProviderInputs getExpectedInput() {
        // A key mapped to null advertises the required input without supplying a default.
        ProviderInputs inputData = new ProviderInputs();

        // Provide the expected data key
        inputData.put(JSON_DATA, null);

        return inputData;
    }

    /**
     * The {@code provideConfiguration()} method retrieves the configuration from the provider.
     * <p>
     * The data provided under {@code JSON_DATA} should be either a {@code JSONObject} or a string containing
     * serialized JSON object data.
     * 
     * @return The list of configurations returned by this provider: includes success or the errors for this provider
     */
    @Override
    @NonNull
    public ProviderConfiguration provideConfiguration(@NonNull ProviderInputs providerInputs) {
        ProviderConfiguration response = null;
        // A null argument throws NullPointerException here instead of producing an error
        // configuration.
        Objects.requireNonNull(providerInputs);

        Object inputData = providerInputs.getInput(JSON_DATA);
        // getInput returns null both for an absent key and for a key mapped to null. containsKey
        // tells the two apart so each gets its own error code.
        if (null == inputData) {
            // The key or the value is missing, as this input is flagged as Required, whichever cause it must
            // be an error
            if (providerInputs.containsKey(JSON_DATA)) {
                logger.error("The input data value was null.");
                response = new ProviderConfiguration(ConfigurationProviderError.NULL_INPUT_VALUE);

            } else {
                logger.error("The expected input data key was not found.");
                response = new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_KEY);
            }

        } else if (inputData instanceof JSONObject) {
            // This is what we wanted; pass it along to the response
            response = new ProviderConfiguration((JSONObject) inputData);

        } else if (inputData instanceof String) {
            // Only a string holding a JSON object parses. An array, a bare value or malformed text
            // all yield INVALID_INPUT_JSON.
            try {
                JSONObject tmp = new JSONObject((String) inputData);
                response = new ProviderConfiguration(tmp);

            } catch (JSONException e) {
                logger.error("The input data string is not valid JSON.", e);
                response = new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_JSON);
            }
        }

        // Any other value type, such as a Map or JSONArray, leaves response null and ends up here.
        if (null == response) {
            // If we get here, the input data was not of an appropriate type for this provider
            logger.error("The input data type is not an appropriate type.");
            response = new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_DATA_TYPE);
        }

        return response;
    }
}
