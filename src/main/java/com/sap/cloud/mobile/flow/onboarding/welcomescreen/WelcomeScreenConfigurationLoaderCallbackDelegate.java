package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProviderError;
import com.sap.cloud.mobile.foundation.configurationprovider.ProviderIdentifier;
import com.sap.cloud.mobile.foundation.configurationprovider.UserInputs;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

/**
 * Handles the ConfigurationLoader callbacks forwarded by WelcomeScreenConfigurationLoaderCallback.
 */

class WelcomeScreenConfigurationLoaderCallbackDelegate {

    /**
     * Receives every outcome: success, failure, provider prompts and cached barcode input.
     */
    private final WelcomeScreenStep step;

    WelcomeScreenConfigurationLoaderCallbackDelegate(WelcomeScreenStep step) {
        this.step = step;
    }


    /**
     * Called by the ConfigurationLoader when configuration loading is completed.
     *
     * @param configurationProviderId
     *         provider identifier of the provider that was used in the configuration process. It may be null.
     * @param success
     *         true if the configuration process is completed. false otherwise.
     */
    void onCompletion(@Nullable ProviderIdentifier configurationProviderId, boolean success) {
        // success selects onSuccess or onFailed; configurationProviderId is not consulted.
        if (success) {
            step.onSuccess();
        }
        else {
            step.onFailed();
        }

    }

    /**
     * Called by ConfigurationLoader on a scenario where a provider returns an error.
     *
     * @param loader
     *         wrapper of the ConfigurationLoader used to process the requested inputs.
     * @param provider
     *         provider that threw an exception.
     * @param userInputs
     *         UserInputs instance that is provided to the configuration loader again so configuration process can be retried or aborted.
     * @param recoveryProposal
     *         UserInputs passed to the loader when no provider input has to be prompted.
     * @param e
     *         the exception thrown from the provider that triggered this callback.
     */
    void onError(@NonNull ConfigurationLoaderInputProcessor loader, @NonNull ProviderIdentifier provider, @NonNull UserInputs userInputs, @NonNull UserInputs recoveryProposal, @NonNull ConfigurationProviderError e) {
        // Errors follow the same input handling as onInputRequired, but without reusing cached
        // barcode data. provider and e are not used.
        processUserInputs(userInputs, loader, recoveryProposal);
    }


    /**
     * Called by the ConfigurationLoader when some inputs are required in order to continue with the configuration provider process, such as prompting the user for barcode, or for a discovery service UI.
     *
     * @param loader
     *         wrapper of the ConfigurationLoader used to process the requested inputs.
     * @param userInputs
     *         UserInputs instance that is provided to the configuration loader again so configuration process can be retried or aborted.
     * @param recoveryProposal
     *         UserInputs passed to the loader when no provider input has to be prompted.
     */
    void onInputRequired(@NonNull ConfigurationLoaderInputProcessor loader, @NonNull UserInputs userInputs, @NonNull UserInputs recoveryProposal) {
        // Cached barcode data takes precedence over whatever the loader requested, and the loader
        // wrapper is not used in this branch.
        if (step.barcodeData != null)
        {   // Reuse the cached barcode data instead of prompting again.
            step.provideInputToConfigurationLoader(step.barcodeData);
        }
        else
        {
            processUserInputs(userInputs, loader, recoveryProposal);
        }

    }

    /**
     * STANDARD_ONBOARDING means no known provider asked for input, so the recovery proposal goes
     * straight back to the loader. Otherwise the user is prompted.
     */
    private void processUserInputs(UserInputs userInputs, ConfigurationLoaderInputProcessor loader, UserInputs recoveryProposal) {
        OnboardingType onboardingType = determineProviderInputTypes(userInputs);
        if (onboardingType == OnboardingType.STANDARD_ONBOARDING) {
            // The boolean returned by processRequestedInputs is ignored.
            loader.processRequestedInputs(recoveryProposal);
        }
        else
        {
            step.promptForProviderInput(onboardingType);
        }
    }

    /**
     * Maps the requested keys: both gives BARCODE_OR_DISCOVERY_SERVICE, discovery only gives
     * DISCOVERY_SERVICE, JSON only gives BARCODE, and neither (including empty inputs) gives
     * STANDARD. Other keys are ignored.
     */
    private OnboardingType determineProviderInputTypes(UserInputs userInputs)
    {
        // Check if this userInputs included barcode and discovery provider.

        boolean containsDiscoveryServiceProvider = false, containsJsonProvider = false;
        if (userInputs.containsKey(ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER))
            containsDiscoveryServiceProvider = true;

        if (userInputs.containsKey(ProviderIdentifier.JSON_CONFIGURATION_PROVIDER))
            containsJsonProvider = true;

        if (containsDiscoveryServiceProvider && containsJsonProvider)
            return OnboardingType.BARCODE_OR_DISCOVERY_SERVICE_ONBOARDING;
        if (containsDiscoveryServiceProvider)
            return OnboardingType.DISCOVERY_SERVICE_ONBOARDING;
        if (containsJsonProvider)
            return OnboardingType.BARCODE_ONBOARDING;

        return OnboardingType.STANDARD_ONBOARDING;
    }
}
