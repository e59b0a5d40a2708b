/*
 * Close handler that ChangePasscodeStep names for the user change flow; in any input mode other
 * than CHANGE, an OK result posts no close task, so the passcode activity stays open.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;
import com.sap.cloud.mobile.onboarding.passcode.PasscodeInputMode;

public class ChangePasscodeUserChangeActionHandlerImpl extends AbstractChangePasscodeActionHandlerImpl {
    // closes only in change mode or when the result is not OK
    @Override
    protected void closeActivity(Fragment fragment, int returnCode, Intent intent, PasscodeInputMode inputMode) {
        if (inputMode.equals(PasscodeInputMode.CHANGE) || returnCode != Activity.RESULT_OK)
            handler.post(new ActivityCloseTask(fragment, returnCode, intent));
    }
}
