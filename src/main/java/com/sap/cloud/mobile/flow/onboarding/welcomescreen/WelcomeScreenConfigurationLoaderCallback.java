package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoader;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoaderCallback;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProviderError;
import com.sap.cloud.mobile.foundation.configurationprovider.ProviderIdentifier;
import com.sap.cloud.mobile.foundation.configurationprovider.UserInputs;

/**
 * Implementation of ConfigurationLoaderCallback. This class forwards the callbacks from ConfigurationLoader following a call to its loadConfiguration() method to a WelcomeScreenConfigurationLoaderCallbackDelegate.
 */

public class WelcomeScreenConfigurationLoaderCallback extends ConfigurationLoaderCallback {

    /**
     * Each callback owns one delegate, bound to the step given at construction.
     */
    private WelcomeScreenConfigurationLoaderCallbackDelegate delegate;

    WelcomeScreenConfigurationLoaderCallback(WelcomeScreenStep step) {
        delegate = new WelcomeScreenConfigurationLoaderCallbackDelegate(step);
    }

    /**
     * Called by the ConfigurationLoader when configuration loading is completed.
     * @param configurationProviderId provider identifier of the provider that was used in the configuration process, may be null.
     * @param success true if the configuration process is completed, false otherwise.
     */
    @Override
    public void onCompletion(@Nullable ProviderIdentifier configurationProviderId, boolean success) {
        // The delegate uses only the success flag; the provider id may be null.
        delegate.onCompletion(configurationProviderId, success);
    }

    /**
     * Called by ConfigurationLoader on a scenario where a provider returns an error.
     *
     * @param loader ConfigurationLoader that is wrapped in a ConfigurationLoaderInputProcessor for the delegate.
     * @param provider provider that threw an exception.
     * @param userInputs UserInputs instance that is provided to the configuration loader again so configuration process can be retried or aborted.
     * @param e the exception thrown from the provider that triggered this callback.
     */
    @Override
    public void onError(@NonNull ConfigurationLoader loader, @NonNull ProviderIdentifier provider, @NonNull UserInputs userInputs, @NonNull ConfigurationProviderError e) {
        // The raw loader is wrapped so the delegate sees only processRequestedInputs and
        // loadConfiguration. A new empty UserInputs is passed as the recovery proposal; it is
        // handed back to the loader when no prompt is needed.
        delegate.onError(new ConfigurationLoaderInputProcessor(loader), provider, userInputs, new UserInputs(), e);
    }

    /**
     * Called by the ConfigurationLoader when some inputs are required in order to continue with the configuration provider process, such as prompting the user for barcode, or for a discovery service UI.
     * @param loader ConfigurationLoader that is wrapped in a ConfigurationLoaderInputProcessor for the delegate.
     * @param userInputs UserInputs instance that is provided to the configuration loader again so configuration process can be retried or aborted.
     */
    @Override
    public void onInputRequired(@NonNull ConfigurationLoader loader, @NonNull UserInputs userInputs) {
        // Same wrapping as onError; every call creates a new wrapper and a new empty recovery
        // proposal.
        delegate.onInputRequired(new ConfigurationLoaderInputProcessor(loader), userInputs, new UserInputs());
    }
}
