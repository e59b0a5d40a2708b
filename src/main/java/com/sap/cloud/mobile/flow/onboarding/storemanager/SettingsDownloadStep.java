/*
 * A flow step that downloads user settings from the settings service and hands them to
 * PolicyCallbackListener, which stores the resulting policy and completes the step. Onboarding
 * always downloads. A restore skips the download when the passcode store records that the passcode
 * was generated. The public fields supply the default passcode policy and the fallback timeouts
 * that each new listener receives.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.settings.Settings;
import com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy;

import okhttp3.OkHttpClient;

public class SettingsDownloadStep implements Step {

    /**
     * Wraps the Settings call so that the load can be replaced in a same-package subclass.
     */
    private OnboardingSettings settings = new OnboardingSettings();
    /**
     * Passed by reference as the listener's default policy; when the server disables its policy,
     * the listener sets this object's skip flag to false.
     */
    public PasscodePolicy passcodePolicy = new PasscodePolicy();
    public int lockTimeout = PolicyCallbackListener.DEFAULT_LOCK_TIMEOUT;
    public int expirationTimeFrame = PolicyCallbackListener.DEFAULT_EXPIRATION_TIMEFRAME;

    @StepName("onboard")
    public void executeOnboard(FlowContext flowContext, StepActionHandler stepActionHandler) {
        executeFlow(flowContext, stepActionHandler);
    }

    @StepName("restore")
    public void executeRestore(FlowContext flowContext, StepActionHandler stepActionHandler) {

        // A context that is not an OnboardingContext, or a failed read from the passcode policy
        // store, ends the step through onFailure.
        try {
            // The policy is not downloaded if the passcode is generated.
            if (isGeneratedPasscode((OnboardingContext) flowContext)) stepActionHandler.onSuccess(flowContext);
            else executeFlow(flowContext, stepActionHandler);
        } catch (SecureStoreException e) {
            stepActionHandler.onFailure(e);
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }

    }

    void executeFlow(FlowContext flowContext, StepActionHandler stepActionHandler) {
        try {
            // A wrong context type fails the step with the ClassCastException instead of throwing
            // to the caller.
            OnboardingContext onboardingContext = (OnboardingContext) flowContext;
            // A null client fails the step immediately, and no listener is created.
            if (onboardingContext.getOkHttpClient() == null) {
                stepActionHandler.onFailure(new IllegalArgumentException("OKHttpClient is null!"));
                return;
            }
            PolicyCallbackListener callbackListener = new PolicyCallbackListener(onboardingContext, stepActionHandler, passcodePolicy);
            // The timeouts are copied into each new listener, so changes made to these fields
            // after the load starts do not affect it.
            callbackListener.lockTimeout = lockTimeout;
            callbackListener.expirationTimeFrame = expirationTimeFrame;
            settings.load(
                    onboardingContext.getOkHttpClient(),
                    onboardingContext.getOnboardingParameters().getSettingsParameters(),
                    callbackListener);
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }

    private boolean isGeneratedPasscode(OnboardingContext onboardingContext) throws SecureStoreException {

        // A missing entry counts as not generated; a value that is not a Boolean throws
        // ClassCastException, which executeRestore turns into onFailure.
        Boolean value = (Boolean) onboardingContext.getPasscodePolicyStore().get("IS_GENERATED_PASSCODE");
        if (null != value) return value;
        return false;
    }

    static class OnboardingSettings {

        void load(OkHttpClient okHttpClient, SettingsParameters settingsParams, PolicyCallbackListener callbackListener) {
            // Loads the USER settings target from the settingsExchange path; the outcome arrives
            // at the listener's onSuccess or onError.
            new Settings(okHttpClient, settingsParams).load(
                    Settings.SettingTarget.USER,
                    "mobileservices/settingsExchange",
                    callbackListener);
        }
    }
}
