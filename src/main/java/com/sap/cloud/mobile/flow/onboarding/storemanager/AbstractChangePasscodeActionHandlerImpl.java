/*
 * Handles passcode entries for the change passcode step. It binds to the flow manager service and
 * takes the current step as a ChangePasscodeStep. In CHANGE mode it sets the new passcode and
 * saves the policy. In MATCHFORCHANGE mode it reopens the application store with the entered
 * passcode and counts down remaining attempts when decryption fails. It then posts a close task
 * with the result code. Every path unbinds the service and blanks the caller's passcode array.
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
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationFailedToMatchException;

import java.util.Arrays;

public class AbstractChangePasscodeActionHandlerImpl extends AbstractSetPasscodeActionHandlerImpl {
    @Override
    public void shouldTryPasscode(char[] passcode, PasscodeInputMode passcodeInputMode, Fragment fragment) throws PasscodeValidationException, InterruptedException {
        // This intent is used only to reach the flow manager service; results travel in
        // resultData.
        final Intent intent = new Intent();

        try {
            Intent resultData = new Intent();
            // The cast requires the flow's current step to be a ChangePasscodeStep, otherwise a
            // ClassCastException is thrown. The wait for the service binding is bounded by
            // TIMEOUT.
            ChangePasscodeStep changePasscodeStep = (ChangePasscodeStep)flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), intent, TIMEOUT).getFlowManager().getCurrentStep();
            // Starting at RESULT_CANCELED means any mode other than CHANGE or MATCHFORCHANGE
            // closes the activity as cancelled.
            int resultCode = Activity.RESULT_CANCELED;

            if (passcodeInputMode.equals(PasscodeInputMode.CHANGE)) {
                try {
                    // A copy is passed so the caller's array is blanked in one place, the finally
                    // below, whatever the step does with its argument.
                    changePasscodeStep.changePasscode(Arrays.copyOf(passcode, passcode.length));
                    // The policy is saved only after changePasscode succeeds; a failure in
                    // changePasscode skips it.
                    changePasscodeStep.savePolicy();
                    resultCode = Activity.RESULT_OK;
                } catch (EncryptionError encryptionError) {
                    // Report encryption failures as an invalid passcode.
                    throw new PasscodeValidationException("Invalid Passcode", encryptionError);
                } catch (SecureStoreException secureStoreException) {
                    // Pass the error details back in the result intent.
                    resultData.putExtra(AbstractStoreManagerStep.KEY_ERROR, secureStoreException);
                    // The caller of the activity gets OPEN_ERROR with the exception stored under
                    // KEY_ERROR.
                    resultCode = ChangePasscodeStep.OPEN_ERROR;
                }
            } else if (passcodeInputMode.equals(PasscodeInputMode.MATCHFORCHANGE)) {
                try {
                    // reopenApplicationStore fills its argument with spaces, so it must get a
                    // copy.
                    changePasscodeStep.reopenApplicationStore(Arrays.copyOf(passcode, passcode.length));
                    resultCode = Activity.RESULT_OK;
                } catch (SecureStoreException secureStoreException) {
                    // Pass the error details back in the result intent.
                    resultData.putExtra(AbstractStoreManagerStep.KEY_ERROR, secureStoreException);
                    resultCode = ChangePasscodeStep.OPEN_ERROR;
                } catch (EncryptionError encryptionError) {
                    // Have to process the remaining attempts.
                    try {
                        // If the step tracks attempts, the count goes down by one and is stored,
                        // e.g. 3 becomes 2 and the exception carries 2. If the step does not track
                        // attempts, it returns null and a plain validation exception is thrown
                        // instead.
                        Integer result = changePasscodeStep.decreaseRemainingAttempts();
                        if (result != null) {
                            // Keep the encryption error as the cause of the failure.
                            throw new PasscodeValidationFailedToMatchException("Unlock failed", result, encryptionError);
                        } else {
                            throw new PasscodeValidationException("Unlock failed", encryptionError);
                        }
                    } catch (PasscodeValidationException passcodeValidationException) {
                        // Validation failures propagate to the caller. Only store errors below
                        // become result code OPEN_ERROR.
                        throw passcodeValidationException;
                    } catch (SecureStoreException storeException) {
                        // Pass the error details back in the result intent.
                        resultData.putExtra(AbstractStoreManagerStep.KEY_ERROR, storeException);
                        resultCode = ChangePasscodeStep.OPEN_ERROR;
                    }
                }
            }

            // Reached only when no exception escaped; on a validation failure this method does not
            // close the activity.
            closeActivity(fragment, resultCode, resultData, passcodeInputMode);
        } finally {
            // Unbind from FlowManager service to prevent service leaks
            fragment.getContext().unbindService(serviceConnection);
            // Runs even when an exception is thrown, so the caller's array always ends up as
            // spaces and cannot be reused after this call.
            Arrays.fill(passcode,' ');
        }
    }

    /**
     * Subclasses can override this to act on passcodeInputMode, which this default ignores; the
     * close runs on the main looper through handler.
     */
    protected void closeActivity(Fragment fragment, int resultCode, Intent resultData, PasscodeInputMode passcodeInputMode) {
        handler.post(new ActivityCloseTask(fragment, resultCode, resultData));
    }
}
