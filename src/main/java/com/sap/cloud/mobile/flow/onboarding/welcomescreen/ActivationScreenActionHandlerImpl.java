/*
 * Finishes the onboarding activity from the welcome screen, either with an email address for
 * discovery-service onboarding or with an empty result for standard onboarding. The email path
 * first binds the flow manager service to reach the current WelcomeScreenStep and clear its QR
 * code context. It then posts an ActivityCloseTask to the main looper and unbinds in a finally
 * block.
 */
package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.FlowManagerServiceHelper;
import com.sap.cloud.mobile.flow.ServiceConnection;
import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;

/**
 * It implements the onboarding form user action within the onboarding dialog.
 **/

public class ActivationScreenActionHandlerImpl extends com.sap.cloud.mobile.onboarding.launchscreen.WelcomeScreenActionHandlerImpl {
    /**
     * Wait limit handed to getFlowManagerService when binding.
     */
    private static final long TIMEOUT = 10000;


    @Override
    public void startOnboardingWithDiscoveryServiceEmail(Fragment fragment, String email) throws InterruptedException {
        // Starts as null so the finally block skips unbinding if the ServiceConnection constructor
        // throws.
        ServiceConnection serviceConnection = null;
        try {
            serviceConnection = new ServiceConnection();

            FlowManagerServiceHelper flowManagerServiceHelper = new FlowManagerServiceHelper(serviceConnection);
            Intent eventTrackingIntent = new Intent();
            FlowManagerService  flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), eventTrackingIntent, TIMEOUT);
            WelcomeScreenStep step= (WelcomeScreenStep)flowManagerService.getFlowManager().getCurrentStep();
            step.clearQrCodeContext();

            Intent data = new Intent();
            // The address reaches the caller under the extra key eMailAddress, with RESULT_OK.
            data.putExtra("eMailAddress", email);
            // Close the activity on the UI main thread.
            new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, Activity.RESULT_OK, data));
        } finally {
            if (serviceConnection != null) {
                fragment.getContext().unbindService(serviceConnection);
            }
        }
    }

    @Override
    public void startStandardOnboarding(Fragment fragment) throws InterruptedException {
        Intent data = new Intent();
        // No service is bound here; the activity closes at once with an empty Intent.
        new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, Activity.RESULT_OK, data));
    }
}
