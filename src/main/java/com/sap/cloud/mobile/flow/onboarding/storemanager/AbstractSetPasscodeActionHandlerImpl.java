/*
 * Supplies the passcode policy to set-passcode screens. It binds to the flow manager service and
 * reads the policy from the current step's onboarding context. It unbinds in a finally, so the
 * binding is released even when the lookup throws.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy;

abstract class AbstractSetPasscodeActionHandlerImpl extends AbstractPasscodeActionHandlerImpl {
    @Override
    public PasscodePolicy getPasscodePolicy(Fragment fragment) throws InterruptedException {
        final Intent intent = new Intent();
        PasscodePolicy policy = null;

        try {
            FlowManagerService flowManagerService = flowManagerServiceHelper.getFlowManagerService(fragment.getActivity(), intent, TIMEOUT);
            // Casting to the abstract base lets this work for any store manager step.
            AbstractStoreManagerStep storeManagerStep = (AbstractStoreManagerStep)flowManagerService.getFlowManager().getCurrentStep();
            policy = storeManagerStep.getContext().getPolicy().getPasscodePolicy();
        } finally {
            // Unbind from FlowManager service to prevent service leaks
            fragment.getContext().unbindService(serviceConnection);
        }

        // Exceptions from the lookup propagate; null comes back only if the context's policy
        // itself returns null.
        return policy;
    }
}
