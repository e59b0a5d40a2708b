/*
 * Saves, reloads and deletes the onboarding parameters in a secure store under one fixed key, as
 * the flow's onboard, restore and reset stages. Each stage takes the store from the context: the
 * application store or the passcode policy store, chosen by a flag on the context. Every outcome
 * is reported through the action handler, including a context that is not an OnboardingContext.
 */
package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.OnboardingParameters;
import com.sap.cloud.mobile.flow.onboarding.SecureStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;

import java.net.MalformedURLException;

@SuppressWarnings("unused")
public class WelcomeScreenStoreStep implements Step {
    @StepName("onboard")
    public void storeConfig(FlowContext context, StepActionHandler actionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            // getStore is called again below; both calls pick the same store while the context's
            // flag is unchanged.
            if (getStore(onboardingContext) == null) {
                actionHandler.onFailure(new IllegalArgumentException("No Secure Store"));
            } else {
                try {
                    getStore(onboardingContext).put(CONFIGURATION_KEY, onboardingContext.getOnboardingParameters());
                    actionHandler.onSuccess(context);
                } catch (SecureStoreException e) {
                    actionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    @StepName("restore")
    public void readConfig(FlowContext context, StepActionHandler actionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            if (getStore(onboardingContext) == null) {
                actionHandler.onFailure(new IllegalArgumentException("No Secure Store"));
            } else {
                try {
                    // A null value, such as when nothing was stored under the key, fails with
                    // config_data_corrupted. Otherwise the parameters are built again, and a
                    // malformed URL fails the stage like a store error.
                    OnboardingParameters onboardingParameters = (OnboardingParameters) getStore(onboardingContext).get(CONFIGURATION_KEY);
                    if (onboardingParameters == null) {
                        actionHandler.onFailure(new FlowManagerException("config_data_corrupted", context));
                    } else {
                        onboardingParameters.build();
                        onboardingContext.setOnboardingParameters(onboardingParameters);
                        actionHandler.onSuccess(context);
                    }
                } catch (SecureStoreException | MalformedURLException e) {
                    actionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    /**
     * Reset succeeds even without a store, and the context's parameters are cleared only after the
     * removal itself succeeds.
     */
    @StepName("reset")
    public void deleteConfig(FlowContext context, StepActionHandler actionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            if (getStore(onboardingContext) == null) {
                actionHandler.onSuccess(context);
            } else {
                try {
                    getStore(onboardingContext).remove(CONFIGURATION_KEY);
                    onboardingContext.setOnboardingParameters(null);
                    actionHandler.onSuccess(context);
                } catch (SecureStoreException e) {
                    actionHandler.onFailure(e);
                }
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    /**
     * The same flag decides the store for all three stages, so a value written in one store is not
     * found in the other.
     */
    private SecureStore getStore(OnboardingContext context) {
        return (context.isOnboardingParametersInApplicationStore() ? context.getApplicationStore() : context.getPasscodePolicyStore());
    }

    final static String CONFIGURATION_KEY = "configuration_key";
}
