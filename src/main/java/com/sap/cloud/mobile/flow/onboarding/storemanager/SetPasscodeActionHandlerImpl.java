/*
 * Handles the passcode entered in create mode. It gets the current StoreManagerStep from the bound
 * flow manager service, opens the application store with the passcode, stores the initial
 * remaining attempts and turns fingerprint use off. It then posts an ActivityCloseTask with the
 * result code. In any other input mode nothing is opened and RESULT_CANCELED is posted. The
 * service is unbound and the passcode overwritten in the finally block, even on failure.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeInputMode;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationException;

import java.util.Arrays;

/**
 * This class is bound to a service containing a FlowManager.  It handles passcode entry
 * when onboarding with create passcode.
 */
public class SetPasscodeActionHandlerImpl extends AbstractSetPasscodeActionHandlerImpl {

    @Override
    public void shouldTryPasscode(
            char[] passcode,
            PasscodeInputMode inputMode,
            Fragment fragment)
            throws PasscodeValidationException, InterruptedException {
        Intent serviceIntent = new Intent();
        try {
            Intent fragmentActivityResultIntent = new Intent();
            Activity fragmentActivity = fragment.getActivity();
            // Waits up to TIMEOUT ms (10 s) for the flow manager service. The current step is cast
            // to StoreManagerStep.
            StoreManagerStep storeManagerStep = (StoreManagerStep)
                    flowManagerServiceHelper.getFlowManagerService(
                            fragmentActivity,
                            serviceIntent,
                            TIMEOUT).getFlowManager().getCurrentStep();
            // Stays canceled for modes other than CREATE and on any error other than the two
            // caught below.
            int fragmentActivityResultCode = Activity.RESULT_CANCELED;

            if (inputMode.equals(PasscodeInputMode.CREATE)) {

                // create
                try {
                    // A copy is passed so the handler's own array is cleared only by the finally
                    // block below.
                    storeManagerStep.openApplicationStore(Arrays.copyOf(passcode, passcode.length));
                    // Reached only after the store opened, so the attempts counter and fingerprint
                    // flag are written into an open store.
                    storeManagerStep.storeInitialRemainingAttempts();
                    storeManagerStep.storeFingerprintUsage(false);
                    fragmentActivityResultCode = Activity.RESULT_OK;

                } catch (EncryptionError e) {
                    // The exception travels back in the result intent under this key, alongside
                    // the ENCRYPTION_ERROR code.
                    fragmentActivityResultIntent.putExtra("_ERROR_", e);
                    fragmentActivityResultCode = StoreManagerStep.ENCRYPTION_ERROR;
                } catch (SecureStoreException e) {
                    // The store is closed before OPEN_ERROR is reported.
                    storeManagerStep.closeApplicationStore();
                    fragmentActivityResultIntent.putExtra("_ERROR_", e);
                    fragmentActivityResultCode = StoreManagerStep.OPEN_ERROR;
                }

            }
            // If the service lookup throws or the cast fails, this line is skipped and no close
            // task is posted, but the finally block still runs.
            handler.post(new ActivityCloseTask(fragment, fragmentActivityResultCode, fragmentActivityResultIntent));

        } finally {
            fragment.getContext().unbindService(serviceConnection);
            // Overwrites the passcode with spaces after unbinding, whatever the outcome.
            Arrays.fill(passcode, ' ');
        }

    }
}
