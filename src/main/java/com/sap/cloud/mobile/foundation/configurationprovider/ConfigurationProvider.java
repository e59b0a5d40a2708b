package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;

/**
 * An interface for obtaining configuration information from a generic source.
 *
 * This is the client supplied secondary source of configuration data. This interface allows
 * client applications to create classes which retrieve configuration data from some service
 * to be used during the configuration process.
 *
 * To allow configurations to be loaded based on user supplied details, this mechanism
 * allows initiating configuration loading based on values provided through the
 * {@link ConfigurationLoader#initializeConfiguration(UserInputs)} method. The library will request
 * the expected input parameters by calling the {@link #getExpectedInput()} method.  The application is
 * expected to load the values requested and resume the initialization process by calling the
 * {@link ConfigurationLoader#initializeConfiguration(UserInputs)} method with a
 * {@link UserInputs} instance containing the requested values.
 */
public interface ConfigurationProvider {
    /**
     * Returns the identifier for the configuration source implemented by this class.
     *
     * @return The configuration source ID.
     */
    @NonNull
    ProviderIdentifier getProviderIdentifier();

    /**
     * Returns the parameters user input that should be provided as arguments to the
     * {@link #provideConfiguration(ProviderInputs)} method.
     *
     * @return A {@link ProviderInputs} instance which contains keys and values corresponding to
     * all of the parameters this configuration source requires user input to load the configuration.
     * An empty dictionary, indicates that no user input parameters are necessary.
     */
    @NonNull
    ProviderInputs getExpectedInput();

    /**
     * Informs the configuration source that user input is being provided and to load a configuration
     * based on that input.
     *
     * @param inputData User input data required to load a configuration.
     * @return An instance of the {@link ProviderConfiguration} class which contains the configuration
     * (if any) or an indication of failure to load a configuration.
     */
    @NonNull
    ProviderConfiguration provideConfiguration(@NonNull ProviderInputs inputData);
}
