/*
 * Default welcome-screen action handler in which every callback throws
 * UnsupportedOperationException, so a subclass must override each callback its flow reaches.
 */
package com.sap.cloud.mobile.onboarding.launchscreen;

import android.support.v4.app.Fragment;

@SuppressWarnings("WeakerAccess")
public class WelcomeScreenActionHandlerImpl implements WelcomeScreenActionHandler {

    private static final String TAG = "WelcomeScreenAHandler";

    @Override
    public void startStandardOnboarding(Fragment welcomeScreentActivity) throws InterruptedException {
        // This exception is unchecked, so it propagates out of the calling task's execute()
        // instead of the declared InterruptedException.
        throw new UnsupportedOperationException("startStandardOnboarding not implemented");
    }

    @Override
    public void startDemoMode(Fragment welcomeScreentActivity) throws InterruptedException {
        throw new UnsupportedOperationException("createDemoMode not implemented");
    }

    /**
     * Inherited through WelcomeScreenActionHandler's supertypes, so it must also be overridden
     * when that onboarding path is used.
     */
    @Override
    public void startOnboardingWithDiscoveryServiceEmail(Fragment launchScreenActivity, String email) throws InterruptedException {
        throw new UnsupportedOperationException("startOnboardingWithDiscoveryServiceEmail not implemented");
    }
}
