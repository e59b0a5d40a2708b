package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;

/**
 * Defines the errors returned from the ConfigurationProvider or related components.
 */
public class ConfigurationProviderError {

    /**
     * No data was found for a request.
     */
    @NonNull
    public static final ConfigurationProviderError NO_DATA_FOUND =
            new ConfigurationProviderError("NO_DATA_FOUND", "No data found");

    /**
     * The email address was invalid.
     */
    @NonNull
    public static final ConfigurationProviderError INVALID_EMAIL_ADDRESS =
        new ConfigurationProviderError("INVALID_EMAIL_ADDRESS", "Invalid email address.");

    /**
     * The returned ProviderConfiguration was null.
     */
    @NonNull
    public static final ConfigurationProviderError NULL_PROVIDER_CONFIGURATION =
        new ConfigurationProviderError(
            "NULL_PROVIDER_CONFIGURATION",
            "The configuration provider returned a null result."
        );

    /**
     * The configuration provider requested input and then returned success without any data.
     */
    @NonNull
    public static final ConfigurationProviderError INPUT_EXPECTED_SUCCESS_NO_DATA =
        new ConfigurationProviderError(
            "INPUT_EXPECTED_SUCCESS_NO_DATA",
            "Input expected provider returned success with no data."
        );

    /**
     * The input data is null and was expected to contain a value.
     */
    @NonNull
    public static final ConfigurationProviderError NULL_INPUT_DATA =
        new ConfigurationProviderError("NULL_INPUT_DATA", "The supplied ProviderInputs is null.");

    /**
     * A value for the input was found to be null, which is not allowed.
     */
    @NonNull
    public static final ConfigurationProviderError NULL_INPUT_VALUE =
        new ConfigurationProviderError("NULL_INPUT_VALUE", "The input data value was null.");

    /**
    * Expected input data was not found.
    */
    @NonNull
    public static final ConfigurationProviderError INVALID_INPUT_KEY =
    new ConfigurationProviderError("INVALID_INPUT_KEY", "The expected input data key was not found.");

    /**
     * The input data is not valid JSON.
     */
    @NonNull
    public static final ConfigurationProviderError INVALID_INPUT_JSON =
            new ConfigurationProviderError("INVALID_INPUT_JSON", "The input data string is not valid JSON.");

    /**
    * The input data does not match the expected data type.
    */
    @NonNull
    public static final ConfigurationProviderError INVALID_INPUT_DATA_TYPE =
            new ConfigurationProviderError( "INVALID_INPUT_DATA_TYPE",
                    "The input data type is not an appropriate type.");

    /**
     * There was a network error reaching the discovery service.
     */
    @NonNull
    public static final ConfigurationProviderError NETWORK_ERROR =
            new ConfigurationProviderError("NETWORK_ERROR", "Unable to contact discovery service. A network error occurred.");

    /**
     * There was an error when reading a file.
     */
    @NonNull
    public static final ConfigurationProviderError FILE_READ_ERROR =
            new ConfigurationProviderError("FILE_READ_ERROR", "There was an error reading the file.");

    /**
     * There was an exception when adding an element to a JSONObject.
     */
    @NonNull
    public static final ConfigurationProviderError JSON_OBJECT_EXCEPTION =
            new ConfigurationProviderError("JSON_OBJECT_EXCEPTION", "An Exception was encountered while adding an element to a JSONObject.");

    /**
     * An encountered restriction data type was not expected.
     */
    @NonNull
    public static final ConfigurationProviderError UNEXPECTED_RESTRICTION_TYPE =
            new ConfigurationProviderError("UNEXPECTED_RESTRICTION_TYPE", "Encountered an unexpected restriction data type while parsing a bundle.");

    /**
     * An encountered restriction data type contained a nested bundle definition too deep/large.
     */
    @NonNull
    public static final ConfigurationProviderError NESTED_RESTRICTIONS_LIMIT_EXCEEDED =
         new ConfigurationProviderError("NESTED_RESTRICTIONS_LIMIT_EXCEEDED",
                 "Encountered a nested restriction definition where the bundles are nested too deep.");

    /**
     * Both fields are assigned by the only constructor, so the null initial values are always
     * overwritten.
     */
    private String name = null;
    private String errorMessage = null;

    /**
     * Construct a ConfigurationProviderError
     *
     * @param name String Name of the error
     * @param errorMessage String description of the error
     */
    protected ConfigurationProviderError(@NonNull String name, @NonNull String errorMessage) {
        // Callers compare errors by identity with the shared constants, as
        // DiscoveryServiceConfigurationProvider does against NO_DATA_FOUND. A new instance with
        // the same name never equals a constant. The constructor is protected so subclasses can
        // still add errors of their own.
        this.name = name;
        this.errorMessage = errorMessage;
    }

    /**
     * @return A string describing ConfigurationProviderError
     */
    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the short code, for example "NO_DATA_FOUND", not the readable text. Use
     * getErrorMessage for text meant for display.
     */
    @Override
    @NonNull
    public String toString() {
        return name;
    }
}
