package com.sap.cloud.mobile.onboarding.activation;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

/**
 *  Handles the actions of the {@link ActivationActivity}.
 */
public interface ActivationActionHandler extends ActionHandler {

    /**
     * Starts the onboarding using the provided email address.
     */
    void startOnboardingWithDiscoveryServiceEmail(Fragment fragment, String email) throws InterruptedException;
}
