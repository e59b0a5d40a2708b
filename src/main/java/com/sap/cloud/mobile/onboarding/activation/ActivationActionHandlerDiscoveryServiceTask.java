/*
 * Runs the discovery-service onboarding step for the activation screen as an action handler task
 * bound to a fragment. execute passes the email typed into the hosting ActivationActivity to the
 * inherited handler, cast to ActivationActionHandler; after reports completion to that activity's
 * presenter. Both casts require the fragment to be attached to an ActivationActivity.
 */
package com.sap.cloud.mobile.onboarding.activation;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * A task to execute the startOnboardingWithDiscoveryServiceEmail action using the discovery service
 */
class ActivationActionHandlerDiscoveryServiceTask extends AbstractActionHandlerTask {

    public ActivationActionHandlerDiscoveryServiceTask(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void execute() throws InterruptedException {
        ((ActivationActionHandler) actionHandler).startOnboardingWithDiscoveryServiceEmail(fragment, ((ActivationActivity) fragment.getActivity()).emailAddress.getText().toString());
    }

    @Override
    public void after() {
        ((ActivationActivity) fragment.getActivity()).presenter.onBackgroundProcessFinished();
    }

}
