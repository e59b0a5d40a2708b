package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintException;

import javax.crypto.Cipher;

/**
 * Reopens the application store with the cipher of a successful fingerprint
 * authentication and finishes the fragment's activity with the result.
 */
public class RestoreFingerprintActionHandlerImpl extends AbstractFingerprintActionHandlerImpl {

    @Override
    public void startDone(Fragment fragment, Cipher cipher) throws InterruptedException, FingerprintException {
        Intent serviceIntent = new Intent();
        Activity fragmentActivity = fragment.getActivity();
        // Waits up to TIMEOUT ms (10 s) for the flow manager service. The current step is cast to
        // StoreManagerStep.
        try {
            StoreManagerStep storeManagerStep = (StoreManagerStep)
                    flowManagerServiceHelper.getFlowManagerService(
                            fragment.getActivity(),
                            serviceIntent,
                            TIMEOUT).getFlowManager().getCurrentStep();
            // The successful use of the cipher in the activity/dialog means the user can
            // open the store. The cipher is later used to get the crypto key.
            storeManagerStep.reopenApplicationStoreWithCipher(cipher);
            fragmentActivity.setResult(Activity.RESULT_OK);
        } catch (SecureStoreException | EncryptionError ex) {
            fragmentActivity.setResult(Activity.RESULT_CANCELED);
        } finally {
            // The activity is finished and the service unbound on every path, including failure.
            fragmentActivity.finish();
            fragment.getContext().unbindService(serviceConnection);
        }
    }
}
