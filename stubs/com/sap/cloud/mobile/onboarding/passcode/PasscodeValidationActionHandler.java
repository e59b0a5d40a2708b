// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationActionHandler (not served by
// any registry), written from its implementation PasscodeValidationActionHandlerImpl and SetPasscodeView.
package com.sap.cloud.mobile.onboarding.passcode;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

/**
 * The application's own check of a new passcode, run after the policy check and before the confirm screen.
 */
public interface PasscodeValidationActionHandler extends ActionHandler {

    void validate(Fragment fragment, char[] passcode) throws PasscodeValidationException, InterruptedException;
}
