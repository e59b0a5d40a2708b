/*
 * Checks an entered passcode by reopening the current flow step's application store with it. Only
 * MATCH mode tries the passcode; any other mode closes with RESULT_CANCELED. A successful open
 * closes with OK, and a store error closes with OPEN_ERROR and the exception in "_ERROR_". A wrong
 * passcode lowers the remaining attempts and throws a validation exception to the screen instead
 * of closing. The finally block unbinds the service and blanks the passcode in every case.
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

public class EnterPasscodeActionHandlerImpl extends AbstractPasscodeActionHandlerImpl {

    @Override
    public void shouldTryPasscode(final char[] passcode, PasscodeInputMode inputMode, Fragment fragment)
            throws PasscodeValidationException, InterruptedException {
        Intent intent = new Intent();
        try {
            Activity activity = fragment.getActivity();
            Intent returnIntent = new Intent();
            // Waits up to TIMEOUT ms for the flow manager service. The current step must be an
            // AbstractStoreManagerStep.
            AbstractStoreManagerStep step = (AbstractStoreManagerStep) flowManagerServiceHelper.getFlowManagerService(activity,
                    intent, TIMEOUT).getFlowManager().getCurrentStep();

            Integer remainingAttempts = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (inputMode.equals(PasscodeInputMode.MATCH))
                try {
                    // A copy is passed because the finally block overwrites the caller's array
                    // with spaces.
                    step.reopenApplicationStore(Arrays.copyOf(passcode, passcode.length));
                    resultCode = Activity.RESULT_OK;
                } catch (SecureStoreException e) {
                    resultCode = ChangePasscodeStep.OPEN_ERROR;
                    returnIntent.putExtra("_ERROR_", e);
                } catch (EncryptionError e) {
                    try {
                        // When no count is returned (for example, unlimited attempts), a plain
                        // validation exception without a remaining-attempts value is thrown.
                        remainingAttempts = step.decreaseRemainingAttempts();
                        if (remainingAttempts != null)
                            throw new PasscodeValidationFailedToMatchException("Unlock failed", remainingAttempts, e);
                        else
                            throw new PasscodeValidationException("Unlock failed", e);
                    } catch (PasscodeValidationException e1) {
                        // Rethrown to the caller, so no close task is posted; the finally block
                        // still unbinds and wipes.
                        throw e1;
                    } catch (SecureStoreException e1) {
                        resultCode = ChangePasscodeStep.OPEN_ERROR;
                        returnIntent.putExtra("_ERROR_", e1);
                    }
                }
            handler.post(new ActivityCloseTask(fragment, resultCode, returnIntent));
        } finally {
            fragment.getContext().unbindService(serviceConnection);
            Arrays.fill(passcode, ' ');
        }
    }
}
