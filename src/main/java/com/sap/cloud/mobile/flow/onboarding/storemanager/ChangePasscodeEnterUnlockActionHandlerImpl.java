package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeInputMode;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationException;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationFailedToMatchException;

import java.util.Arrays;

/**
 * First stage of a passcode change: unlocks the store with the current passcode and keeps it for
 * the later change.
 */
public class ChangePasscodeEnterUnlockActionHandlerImpl extends AbstractPasscodeActionHandlerImpl {

    /**
     * In MATCH mode, reopens the application store with the entered passcode and keeps it as the old
     * passcode.  Other modes cancel the activity.
     * @param passcode The passcode
     * @param passcodeInputMode The mode correspondent to the passcode validation.
     * @param fragment The fragment correspondent to the change passcode activity.
     * @throws PasscodeValidationException Thrown when the passcode does not unlock the store.
     */
    @Override
    public void shouldTryPasscode(char[] passcode, PasscodeInputMode passcodeInputMode, Fragment fragment) throws PasscodeValidationException, InterruptedException {
        final Intent intent = new Intent();
        // Declared outside the branch because the store is closed after it on failure.
        ChangePasscodeStep changePasscodeStep;

        try {
            Intent resultData = new Intent();
            FlowManagerService flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), intent, TIMEOUT);
            changePasscodeStep = (ChangePasscodeStep) flowManagerService.getFlowManager().getCurrentStep();
            int resultCode = Activity.RESULT_CANCELED;

            // Only MATCH is handled. Any other mode cancels and closes the store.
            if (passcodeInputMode.equals(PasscodeInputMode.MATCH)) {
                try {
                    changePasscodeStep.reopenApplicationStore(Arrays.copyOf(passcode, passcode.length));
                    // Taken from the context, which reopenApplicationStore sets only after a
                    // successful reopen.
                    changePasscodeStep.oldPasscode = changePasscodeStep.getContext().getPasscode();
                    // If the policy no longer allows fingerprint but it is in use, turn it off,
                    // reset the remaining attempts and disable biometric unlock.
                    if (!(changePasscodeStep.getContext().getPolicy().getPasscodePolicy().allowsFingerprint()) &&
                            changePasscodeStep.isFingerprintAllowed(changePasscodeStep.context)) {
                        changePasscodeStep.storeFingerprintUsage(false);
                        changePasscodeStep.storeInitialRemainingAttempts();
                        // Uses the passcode that was just verified.
                        changePasscodeStep.disableBiometric(changePasscodeStep.oldPasscode);
                    }
                    resultCode = Activity.RESULT_OK;
                } catch (SecureStoreException secureStoreException) {
                    // Pass the error details back in the result intent.
                    resultData.putExtra(AbstractStoreManagerStep.KEY_ERROR, secureStoreException);
                    resultCode = ChangePasscodeStep.OPEN_ERROR;
                } catch (EncryptionError encryptionError) {
                    // Have to process the remaining attempts.
                    try {
                        // EncryptionError from the reopen is treated as a wrong passcode and
                        // consumes one attempt.
                        Integer remainingPasscodeAttempts = changePasscodeStep.decreaseRemainingAttempts();
                        if (remainingPasscodeAttempts != null) {
                            // Keep the encryption error as the cause of the failure.
                            throw new PasscodeValidationFailedToMatchException("Unlock failed", remainingPasscodeAttempts, encryptionError);
                        } else {
                            throw new PasscodeValidationException("Unlock failed", encryptionError);
                        }
                    } catch (PasscodeValidationException passcodeValidationException) {
                        throw passcodeValidationException;
                    } catch (SecureStoreException storeException) {
                        // Pass the error details back in the result intent.
                        resultData.putExtra(AbstractStoreManagerStep.KEY_ERROR, storeException);
                    }

                    // Reached only when decrementing fails with a store error. Validation
                    // exceptions have already left the method.
                    resultCode = ChangePasscodeStep.OPEN_ERROR;
                }
            } else {
                resultCode = Activity.RESULT_CANCELED;
            }

            // Closes the store on any outcome other than success. This is not reached when a
            // validation exception is thrown.
            if (resultCode != Activity.RESULT_OK) {
                changePasscodeStep.closeApplicationStore();
            }

            // Posted to the main looper, so the close happens after this method returns.
            handler.post(new ActivityCloseTask(fragment, resultCode, resultData));
        } finally {
            // Unbind from FlowManager service to prevent service leaks
            fragment.getContext().unbindService(serviceConnection);
            // Wipes the caller's passcode on every path, including thrown exceptions.
            Arrays.fill(passcode,' ');
        }
    }
}
