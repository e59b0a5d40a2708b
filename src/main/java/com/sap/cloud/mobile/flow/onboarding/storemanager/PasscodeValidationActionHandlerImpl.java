/*
 * Validation hook that ChangePasscodeStep names for its set-passcode screens; validate returns
 * without reading the passcode or throwing, so every entry passes.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationActionHandler;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationException;

public class PasscodeValidationActionHandlerImpl implements PasscodeValidationActionHandler {
    // does nothing
    @Override
    public void validate(Fragment fragment, char[] passcode) throws PasscodeValidationException, InterruptedException {
    }
}
