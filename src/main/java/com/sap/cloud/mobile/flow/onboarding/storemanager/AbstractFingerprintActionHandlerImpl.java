/*
 * Connects fingerprint screens to the current store manager step. getCipher asks the step for its
 * cipher and returns null if creating it fails. fallback starts the passcode entry activity, then
 * blocks on a one-count latch until onActivityResult releases it. onActivityResult maps the result
 * code and posts a close task. The latch is the state the two methods share, and fallback must
 * have created it before a result arrives.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActivityResultActionHandler;

import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

abstract class AbstractFingerprintActionHandlerImpl extends AbstractPasscodeActionHandlerImpl implements FingerprintActionHandler, ActivityResultActionHandler {
    /**
     * Result code posted when request 11200 returns RESULT_OK.
     */
    static final int FINGERPRINT_FALLBACK_DONE = 107;

    /**
     * Replaced on each fallback call and counted down once by onActivityResult.
     */
    private CountDownLatch countDownLatch;

    @Override
    public Cipher getCipher(Fragment fragment) throws InterruptedException {
        final Intent intent = new Intent();
        Cipher cipher = null;

        try {
            FlowManagerService flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), intent, TIMEOUT);
            StoreManagerStep storeManagerStep = (StoreManagerStep)flowManagerService.getFlowManager().getCurrentStep();
            // EncryptionError is swallowed below, so callers must handle a null cipher.
            cipher = storeManagerStep.getCipher();
        } catch (EncryptionError encryptionError) {
            // The cipher stays null when it cannot be created.
        } finally {
            // Unbind from FlowManager service to prevent service leaks
            fragment.getContext().unbindService(serviceConnection);
        }

        return cipher;
    }

    @Override
    public void fallback(Fragment fragment) throws InterruptedException {
        final Intent intent = new Intent();
        // Created before the activity starts so that its result can only count down this latch.
        countDownLatch = new CountDownLatch(1);

        try {
            FlowManagerService flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), intent, TIMEOUT);
            StoreManagerStep storeManagerStep = (StoreManagerStep)flowManagerService.getFlowManager().getCurrentStep();
            storeManagerStep.startEnterActivity(fragment);
            // Blocks the calling thread until onActivityResult; an interrupt throws
            // InterruptedException, and the finally still unbinds.
            countDownLatch.await();
        }
        finally {
            // Unbind from FlowManager service to prevent service leaks
            fragment.getContext().unbindService(serviceConnection);
        }

    }

    @Override
    public void shouldResetPasscode(Fragment fragment) throws InterruptedException {
        handler.post(new ActivityCloseTask(fragment, AbstractStoreManagerStep.RESET_REQUESTED, new Intent()));
    }

    @Override
    public boolean onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent returnedIntent) {
        // Released before the code check, so a waiting fallback resumes for every request code.
        countDownLatch.countDown();

        // Example: request 11200 with RESULT_OK is posted as 107; any other pair, such as
        // RESULT_CANCELED, is posted unchanged.
        if (requestCode == 11200 && resultCode == Activity.RESULT_OK) {
            // A successful result for request 11200 is reported as a completed fallback
            resultCode = FINGERPRINT_FALLBACK_DONE;
        }

        handler.post(new ActivityCloseTask(fragment, resultCode, returnedIntent));
        // Returns false for every result.
        return false;
    }
}
