/*
 * Completes fingerprint onboarding by enabling biometric unlock of the current step's store with
 * the context passcode and the screen's cipher, then recording that fingerprint is in use. Success
 * sets RESULT_OK; any encryption or store failure sets RESULT_CANCELED. An encryption failure also
 * records fingerprint as unused. The finally block always finishes the activity and unbinds the
 * service.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintException;

import javax.crypto.Cipher;

public class OnboardFingerprintActionHandlerImpl extends AbstractFingerprintActionHandlerImpl {

    @Override
    public void startDone(Fragment fragment, Cipher cipher) throws InterruptedException, FingerprintException {
        Intent intent = new Intent();
        Activity activity = fragment.getActivity();
        // Waits up to TIMEOUT ms; the current step must be a StoreManagerStep.
        StoreManagerStep step = null;
        try {
            step = (StoreManagerStep) flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(),
                    intent, TIMEOUT).getFlowManager().getCurrentStep();
            step.enableBiometric(step.getContext().getPasscode(), cipher);
            // Usage is recorded only after enableBiometric returns without error.
            step.storeFingerprintUsage(true);
            activity.setResult(Activity.RESULT_OK);
        } catch (EncryptionError e) {
            activity.setResult(Activity.RESULT_CANCELED);
            try {
                // The result stays cancelled whether or not this write succeeds.
                step.storeFingerprintUsage(false);
                activity.setResult(Activity.RESULT_CANCELED);
            } catch (SecureStoreException e1) {
                activity.setResult(Activity.RESULT_CANCELED);
            }
        } catch (SecureStoreException e) {
            activity.setResult(Activity.RESULT_CANCELED);
        } finally {
            activity.finish();
            fragment.getContext().unbindService(serviceConnection);
        }
    }

    // closes the activity with an OK result
    @Override
    public void fallback(Fragment fragment) {
        Intent intent = new Intent();
        handler.post(new ActivityCloseTask(fragment, Activity.RESULT_OK, intent));
    }
}
