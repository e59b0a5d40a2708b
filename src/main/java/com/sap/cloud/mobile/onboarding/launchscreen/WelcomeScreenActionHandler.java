package com.sap.cloud.mobile.onboarding.launchscreen;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.activation.ActivationActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

/**
 * Action handler interface that the client implementation of the Welcome Screen functionality must implement. The
 * Onboarding SDK uses these functions to hand control to the client-side implementation for executing user defined actions.
 * <p>
 * It extends the {@link ActionHandler} and {@link ActivationActionHandler} interfaces.
 *
 * @see LaunchScreenSettings
 */
public interface WelcomeScreenActionHandler extends ActivationActionHandler, ActionHandler {

    /**
     * Standard onboarding indicator.
     * @param fragment that can be used as a context in the initialization flow
     * @exception InterruptedException must be thrown on cancellation and setting result after the interruption is ignored.
     */
    void startStandardOnboarding(Fragment fragment) throws InterruptedException;

    /**
     * Demo onboarding indicator.
     * @param fragment that can be used as a context in the initialization flow
     * @exception InterruptedException must be thrown on cancellation and setting result after the interruption is ignored.
     */
    void startDemoMode(Fragment fragment) throws InterruptedException;
}
