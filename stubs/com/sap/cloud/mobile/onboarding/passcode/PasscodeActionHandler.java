// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeActionHandler (not served by any
// registry), written from its implementations in flow.onboarding.storemanager and the passcode screens' tasks.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

/**
 * What the set, confirm and enter passcode screens ask of the application; every method runs on a worker thread
 * of the screen's task fragment.
 */
public interface PasscodeActionHandler extends ActionHandler {

    /** Uses the passcode for the given purpose; throws when it is refused. */
    void shouldTryPasscode(char[] passcode, PasscodeInputMode inputMode, Fragment fragment)
            throws PasscodeValidationException, InterruptedException;

    /** The user asked to reset the passcode (and with it the stores). */
    void shouldResetPasscode(Fragment fragment) throws InterruptedException;

    /** The user skipped setting a passcode. */
    void didSkipPasscodeSetup(Fragment fragment) throws InterruptedException;

    /** The policy a new passcode must meet, or null when none is known. */
    PasscodePolicy getPasscodePolicy(Fragment fragment) throws InterruptedException;
}
