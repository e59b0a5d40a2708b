/*
 * Runs standard onboarding by binding the flow manager service, clearing the current
 * WelcomeScreenStep's QR code context and starting its configuration loader on the service's
 * looper thread. It then blocks until wakeActionHandler supplies a result code and Intent.
 * RESULT_OK and 101 close the activity on the main thread with that result, and the service is
 * unbound in a finally block. The step stays in a field so onActivityResult can forward to it.
 * getConfigurationLoader builds the loader wrapper for a step, from its context or from its
 * providers.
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
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoader;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoaderCallback;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationPersister;
import com.sap.cloud.mobile.onboarding.utility.ActivityResultActionHandler;

/**
 * It implements the onboarding form user action within the onboarding dialog.
 **/

public class WelcomeScreenActionHandlerImpl extends com.sap.cloud.mobile.onboarding.launchscreen.WelcomeScreenActionHandlerImpl implements ActivityResultActionHandler {
    /**
     * Result code and Intent written by wakeActionHandler under SYNC and read after the wait ends.
     */
    private int                        resultCode;
    private Intent                     data;
    private ServiceConnection          serviceConnection = new ServiceConnection();
    private FlowManagerServiceHelper   flowManagerServiceHelper = new FlowManagerServiceHelper(serviceConnection);
    private boolean                    isWaitForResult = true;
    private FlowManagerService         flowManagerService;
    /**
     * Assigned only in startStandardOnboarding; onActivityResult dereferences it, so that method
     * must have run first.
     */
    private WelcomeScreenStep          step;
    private final Object               SYNC = new Object();

    /**
     * Wait limit handed to getFlowManagerService when binding.
     */
    private static final long TIMEOUT = 10000;

    @Override
    public void startStandardOnboarding(Fragment fragment) throws InterruptedException {
        Intent eventTrackingIntent = new Intent();

        try {
            flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), eventTrackingIntent, TIMEOUT);
            step = (WelcomeScreenStep) flowManagerService.getFlowManager().getCurrentStep();
            step.clearQrCodeContext();

            // The configuration loader runs on the flow manager service's looper thread while this
            // thread waits. The flag is raised before the post, so a loader that finishes before
            // this thread reaches the wait has already cleared it.
            isWaitForResult = true;
            new Handler(flowManagerService.getLooper()).post(() -> {
                step.startConfigurationLoader(this, fragment);
            }) ;

            try {
                synchronized (SYNC) {
                    // Looping on the flag rather than waiting once keeps a spurious wakeup from
                    // ending the wait early.
                    while (isWaitForResult) {
                        SYNC.wait();
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // Close the activity on the UI main thread.
                        new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, resultCode, data));
                    }
                    else if (resultCode == 101)
                    {
                        // A result code of 101 is passed through to the closed activity as is; any
                        // other code, such as RESULT_CANCELED, leaves the activity open.
                        new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, resultCode, data));
                    }
                }
            } catch (InterruptedException e) {
                step.stopConfigurationLoader(e);
                // Clears the flag and records RESULT_CANCELED with no data before rethrowing.
                wakeActionHandler(Activity.RESULT_CANCELED, null);
                throw e;
            }
        } finally {
            if (serviceConnection != null) {
                fragment.getContext().unbindService(serviceConnection);
            }
        }
    }

    void wakeActionHandler(int resultCode, Intent data){
        synchronized (SYNC) {
            this.resultCode = resultCode;
            this.data = data;
            isWaitForResult = false;
            SYNC.notify();
        }

    }

    @Override
    public void startDemoMode(Fragment fragment) throws InterruptedException {
        // Demo mode closes the activity with RESULT_CANCELED and no data, without binding the
        // service.
        new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, Activity.RESULT_CANCELED, null));
    }

    @Override
    public boolean onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
       return step.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each call builds a fresh callback and persister bound to the given step. With no providers,
     * the loader is made from the step's context and application id; otherwise it is made from the
     * step's providers.
     */
    ConfigurationLoaderInputProcessor getConfigurationLoader(WelcomeScreenStep step) {
        if (step.getProviders() == null) // if providers is null, ConfigurationLoader is created via context
        {
            ConfigurationLoaderCallback callback = new WelcomeScreenConfigurationLoaderCallback(step);
            ConfigurationPersister persister = new WelcomeScreenConfigurationPersister(step);
            return new ConfigurationLoaderInputProcessor(new ConfigurationLoader(step.getContext().getContext(),
                    step.getApplicationId(), callback, persister));
        }
        // Providers is not null, ConfigurationLoader is created via providers
        return new ConfigurationLoaderInputProcessor(new ConfigurationLoader(new WelcomeScreenConfigurationLoaderCallback(step),
                    step.getProviders(), new WelcomeScreenConfigurationPersister(step)));
    }
}
