package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * The ProviderConfiguration class provides the configuration data received from the associated providers.
 */
public class ProviderConfiguration {

    /**
     * Flag indicating whether the return is successful.
     */
    private boolean providerSuccess;

    /**
     * The configuration data supplied by the associated Configuration Provider; null if error.
     */
    private JSONObject configuration;

    /**
     * The returned error from a Configuration Provider; null if no error.
     */
    private ConfigurationProviderError returnError;

    /**
     * Constructor defined to provide an object containing no data to pass back to the caller. This instance would
     * be indicative of a success state but with neither data nor error.
     */
    public ProviderConfiguration() {
        // Exactly three states exist: success without data, success with data, and failure with an
        // error. returnError is set only on failure, and configuration only by the JSONObject
        // constructor.
        this.providerSuccess = true;
        this.configuration = null;
        this.returnError = null;
    }

    /**
     * Constructor defined to provide an object containing the data requested to pass back to the caller. This instance
     * would be indicative of a successful configuration retrieval from the Configuration Provider.
     */
    public ProviderConfiguration(@NonNull JSONObject configuration) {
        this.providerSuccess = true;
        this.configuration = configuration;
        this.returnError = null;
    }

    /**
     * Constructor defined to provide an object containing the error data to pass back to the caller. This instance
     * would be indicative of a failed configuration retrieval from the Configuration Provider.
     */
    public ProviderConfiguration(@NonNull ConfigurationProviderError error) {
        // Failure always clears configuration, so getConfiguration is null whenever
        // getProviderSuccess is false.
        this.providerSuccess = false;
        this.configuration = null;
        this.returnError = error;
    }

    /**
     * Getter for the {@code providerSuccess} field.
     * 
     * @return Is this a successful operation
     */
    public boolean getProviderSuccess() {
        return this.providerSuccess;
    }

    /**
     * Getter for the {@code configuration} field.
     * 
     * @return The configuration value
     */
    public @Nullable JSONObject getConfiguration() {
        return this.configuration;
    }

    /**
     * Getter for the {@code returnError} field.
     * 
     * @return The error value
     */
    public @Nullable ConfigurationProviderError getReturnError() {
        return this.returnError;
    }

    /**
     * Convenience method to determine if a provider has data to return.
     * 
     * @return Flag indicating if this configuration has target configuration data
     */
    public boolean hasConfigurationData() {
        // A success with no data returns false here even though getProviderSuccess is true.
        // Callers that need data should use this check rather than the success flag alone.
        return this.providerSuccess && (null != this.configuration);
    }
}
