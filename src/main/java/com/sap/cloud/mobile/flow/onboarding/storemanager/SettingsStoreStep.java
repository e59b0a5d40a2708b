/*
 * Saves, loads and deletes the onboarding client policy in the application secure store under one
 * fixed key, acting as the onboard, restore and reset steps of a flow. Each step casts the flow
 * context to OnboardingContext. Failed casts and store errors go to the step action handler as
 * failures instead of being thrown.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.ClientPolicy;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;

/**
 * This Step stores policy settings
 */

public class SettingsStoreStep implements Step {
    /**
     * Restore reads what onboard wrote only because all three steps use this same key.
     */
    static final String SETTINGS_KEY = "policies_key";

    /**
     * A missing application store is a failure here because there is nowhere to write the policy.
     */
    @StepName("onboard")
    public void storeSettings(FlowContext flowContext, StepActionHandler stepActionHandler) {
        try {
            OnboardingContext context = (OnboardingContext) flowContext;
            if (context.getApplicationStore() == null) {
                stepActionHandler.onFailure(new IllegalArgumentException("No Secure Store"));
            } else {
                try {
                    context.getApplicationStore().put(SETTINGS_KEY, context.getPolicy());
                    stepActionHandler.onSuccess(flowContext);
                } catch (SecureStoreException e) {
                    stepActionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }

    @StepName("restore")
    public void readSettings(FlowContext flowContext, StepActionHandler stepActionHandler) {
        try {
            OnboardingContext context = (OnboardingContext) flowContext;
            if (context.getApplicationStore() == null) {
                stepActionHandler.onFailure(new IllegalArgumentException("No Secure Store"));
            } else {
                try {
                    // If the stored value is not a ClientPolicy, the cast fails and the outer
                    // ClassCastException catch reports it as a failure.
                    context.setPolicy((ClientPolicy) context.getApplicationStore().get(SETTINGS_KEY));
                    stepActionHandler.onSuccess(flowContext);
                } catch (SecureStoreException e) {
                    stepActionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }

    @StepName("reset")
    public void deleteSettings(FlowContext flowContext, StepActionHandler stepActionHandler) {
        try {
            OnboardingContext context = (OnboardingContext) flowContext;
            if (context.getApplicationStore() == null) {
                // Unlike onboard and restore, a missing store counts as success, because there is
                // nothing to delete.
                stepActionHandler.onSuccess(flowContext);
            } else {
                try {
                    context.getApplicationStore().remove(SETTINGS_KEY);
                    // The in-memory policy is cleared as well, so the context matches the
                    // now-empty store.
                    context.setPolicy(null);
                    stepActionHandler.onSuccess(flowContext);
                } catch (SecureStoreException e) {
                    stepActionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }


}
