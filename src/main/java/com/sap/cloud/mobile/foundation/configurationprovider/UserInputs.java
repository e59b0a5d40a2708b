package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;

/**
 * The UserInputs class provides the information necessary to access each Configuration Provider for the requested
 * information.
 * <p>
 * The input string is interpreted against the known providers list to produce a new single UserInputs object.
 */
public class UserInputs extends HashMap<ProviderIdentifier, ProviderInputs> {
    private static final long serialVersionUID = 1L;

    /**
     * Default exclusions for providers that should not be supplied via JSON string.
     */
    public static final @NonNull ProviderIdentifier[] defaultExcludedProviders = {ProviderIdentifier.JSON_CONFIGURATION_PROVIDER};

    /**
     * Factory method to create a new instance of UserInputs based on the <code>userInputs</code>
     * and the known providers.
     *
     * @param userInputs
     *            JSON string key-value definitions as <code>{ProviderIdentifier : [{inputKey:inputValue}]}</code>
     * @return New instance of type UserInputs
     */
    public static @NonNull UserInputs parseJson(@Nullable String userInputs) {
        // The JSON provider is excluded by default, so its inputs cannot arrive through this
        // string form.
        return UserInputs.parseJson(userInputs, ProviderIdentifier.KNOWN_PROVIDERS, UserInputs.defaultExcludedProviders);
    }

    /**
     * Factory method to create a new instance of UserInputs based on the <code>userInputs</code>
     * and the providers supported.
     * Not all providers are supported or desired for all implementations of this framework, so the list of
     * supported providers is provided at run-time.
     *
     * @param userInputs
     *            JSON string key-value definitions as <code>{ProviderIdentifier : [{inputKey:inputValue}]}</code>
     * @param supportedProviders
     *            The providers the caller supports
     * @return New instance of type UserInputs
     */
    public static @NonNull UserInputs parseJson(@Nullable String userInputs, @NonNull ProviderIdentifier[] supportedProviders) {
        return UserInputs.parseJson(userInputs, supportedProviders, UserInputs.defaultExcludedProviders);
    }

    /**
     * Factory method to create a new instance of UserInputs based on the <code>userInputs</code>
     * and the providers supported.
     * Not all providers are supported or desired for all implementations of this framework, so the list of
     * supported providers is provided at run-time.
     *
     * @param userInputs
     *            JSON string key-value definitions as <code>{ProviderIdentifier : [{inputKey:inputValue}]}</code>
     * @param supportedProviders
     *            The providers the caller supports
     * @param excludedProviders
     *            The providers the caller wishes to exclude from parsing
     * @return New instance of type UserInputs
     */
    public static @NonNull UserInputs parseJson(@Nullable String userInputs,
                                                @NonNull ProviderIdentifier[] supportedProviders,
                                                @NonNull ProviderIdentifier[] excludedProviders)
    {
        UserInputs resultInputs = new UserInputs();
        // contains uses equals, which here is reference identity. Exclusion therefore works with
        // the shared ProviderIdentifier constants.
        List<ProviderIdentifier> excluded = Arrays.asList(excludedProviders);

        // Parse the JSON string into JSON object if possible and evaluate it as a set of providers and providers' inputs
        // of the form { provider1 : [{ inputName1 : inputValue1 }, ...], ...}
        // -- jsonOfUserInputs can be null
        JSONObject jsonOfUserInputs = null;
        // A null or malformed string yields an empty UserInputs rather than an exception.
        // Malformed input is logged only at debug level.
        if (null != userInputs) {
            try {
                jsonOfUserInputs = new JSONObject(userInputs);
            } catch (JSONException e) {
                LoggerFactory.getLogger(UserInputs.class).debug("Error, User Inputs JSON is malformed", e); //$NON-NLS-1$
            }
        }

        // The user provides the identifier of a provider, match it up to the supported list
        // *** Provider identifier strings shall be considered case-insensitive ***
        if (null != jsonOfUserInputs) {   // can be null
            // Loop over the apparent provider_IDs
            for (Iterator<String> provIdsIter = jsonOfUserInputs.keys(); provIdsIter.hasNext();) {
                String candidateProvIdString = provIdsIter.next();
                // Unknown or unsupported provider ids are dropped silently.
                ProviderIdentifier matchedProvId = ProviderIdentifier.parseProviderIdentifier(candidateProvIdString, supportedProviders);
                // An excluded provider is skipped even when it appears in supportedProviders.
                if ((null != matchedProvId) && !excluded.contains(matchedProvId)) {
                    // Create the array of provider inputs and obtain the value of the key
                    ProviderInputs arrayOfProviderInputs = new ProviderInputs();

                    // The user provides a key that maps to an array, each element of this array maps as key-value to inputs
                    // expected by the provider
                    JSONArray arrayOfDicts = jsonOfUserInputs.optJSONArray(candidateProvIdString);
                    if (null != arrayOfDicts) {       // can be null
                        // Loop over the array of dictionaries
                        for (int dictIndex = 0; dictIndex < arrayOfDicts.length(); dictIndex++) {
                            // Extract this dictionary and parse its keys as inputs to the provider
                            JSONObject dict = arrayOfDicts.optJSONObject(dictIndex);
                            if (null != dict) {   // can be null
                                // Add each key and its associated value to the list of inputs for this provider
                                for (Iterator<String> keyIter = dict.keys(); keyIter.hasNext();) {
                                    String key = keyIter.next();
                                    // optString turns every value into text, so numbers, booleans
                                    // and nested objects arrive as strings. A key repeated across
                                    // dictionaries keeps the last value: [{"a":"1"},{"a":"2"}]
                                    // gives a = "2".
                                    arrayOfProviderInputs.addInput(key, dict.optString(key));
                                }
                            }
                        }
                    }
                    // arrayOfProviderInputs retrieved  -- can be empty

                    // Associate the matched provider to the array of inputs for it
                    resultInputs.addProvider(matchedProvId, arrayOfProviderInputs);
                }
            }
        }

        return resultInputs;
    }

    // Public constructor defined to provide an empty list.
    public UserInputs() {
        super();
    }

    /**
     * Supply a Configuration Provider with the input value by key.
     *
     * @param inputProvider
     *            The providers identifier
     * @param inputData
     *            The target data
     */
    public void addProvider(@NonNull ProviderIdentifier inputProvider, @Nullable ProviderInputs inputData) {
        // A null inputData is allowed, and isNullOrHasNoValues treats it as empty.
        this.put(inputProvider, inputData);
    }

    /**
     * Retrieve the data associated with the requested provider, or null if that provider is not found.
     *
     * @param inputProvider
     *            The target Configuration Provider
     * @return The Data for the target provider
     */
    public @Nullable ProviderInputs getInputs(@NonNull ProviderIdentifier inputProvider) {
        return this.get(inputProvider);
    }

    /**
     * A provider mapped to null, to an empty ProviderInputs or to only null values counts as
     * empty. For example, {fileprovider: {}} has no values.
     */
    private boolean hasNoValues() {
        for (Map.Entry<ProviderIdentifier, ProviderInputs> entry : this.entrySet()) {
            if (!ProviderInputs.isNullOrHasNoValues(entry.getValue())) {
                // At least 1 key contains a value
                return false;
            }
        }

        return true;
    }

    /**
     * Test to see whether this object is null or contains none of the keys with values.
     */
    static boolean isNullOrHasNoValues(@Nullable UserInputs obj) {
        return ((null == obj) || obj.hasNoValues());
    }
}
