package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.FlowManagerServiceHelper;
import com.sap.cloud.mobile.flow.ServiceConnection;
import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeActionHandler;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeInputMode;
import com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationException;

/**
 * All passcode {@link PasscodeActionHandler}s of the store manager step extend this implementation which
 * exposes a {@link ServiceConnection} and a {@link FlowManagerServiceHelper} with which to retrieve
 * the current step for processing.
 */
abstract class AbstractPasscodeActionHandlerImpl implements PasscodeActionHandler {
    /**
     * Wait limit passed to every flow manager service lookup.
     */
    static final long TIMEOUT = 10000L;

    ServiceConnection serviceConnection;
    FlowManagerServiceHelper flowManagerServiceHelper;
    Handler handler;

    /**
     * Each handler owns one connection. The helper binds through it, so every lookup must be
     * followed by unbinding this same connection.
     */
    AbstractPasscodeActionHandlerImpl() {
        this.serviceConnection = new ServiceConnection();
        this.flowManagerServiceHelper = new FlowManagerServiceHelper(serviceConnection);
        // Bound to the main looper so ActivityCloseTask runs on the main thread whatever thread
        // posts it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Passcode reset closes the current activity with the reset result.
    @Override
    public void shouldResetPasscode(Fragment fragment) throws InterruptedException {
        handler.post(new ActivityCloseTask(fragment, AbstractStoreManagerStep.RESET_REQUESTED, new Intent()));
    }

    @Override
    public void didSkipPasscodeSetup(Fragment fragment) throws InterruptedException {
        // no code is needed here
    }

    @Override
    public PasscodePolicy getPasscodePolicy(Fragment fragment) throws InterruptedException {
        // No policy by default. AbstractSetPasscodeActionHandlerImpl reads it from the current
        // step.
        return null;
    }

    /**
     * Does nothing by default. Subclasses that accept passcodes override it.
     */
    @Override
    public void shouldTryPasscode(char[] passcode, PasscodeInputMode passcodeInputMode, Fragment fragment) throws PasscodeValidationException, InterruptedException {

    }
}
