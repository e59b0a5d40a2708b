/*
 * Runs passcode changes for the secure store in two flows: a "restore" path that reacts when the
 * client policy has changed, and a "change" path that the user starts. Each entry point stores the
 * OnboardingContext and wraps the caller's StepActionHandler so that the held oldPasscode array is
 * overwritten with spaces before success or failure is passed on. The step then either finishes at
 * once or presents passcode screens under one of three request codes. The ResultActionHandler
 * later switches on the request code that comes back. changePasscode and savePolicy write the new
 * passcode, its timestamp, the policy and the retry limit into the stores.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.app.Activity;
import android.content.Intent;

import com.sap.cloud.mobile.flow.AsyncResultStep;
import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.ResultActionHandler;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.ClientPolicy;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActionHandler;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationContext;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeSettings;

import java.util.Arrays;
import java.util.Calendar;

public class ChangePasscodeStep extends AbstractStoreManagerStep implements AsyncResultStep {

    /**
     * Request codes given to present() and matched again in getResultActionHandler to tell which
     * screen returned, so the three values must differ.
     */
    private static final int CHANGE_PASSCODE = 11300;
    private static final int ENTER_CHANGE_PASSCODE = 11400;
    private static final int ENTER_PASSCODE_UNLOCK = 11500;

    /**
     * Result code that EnterPasscodeActionHandlerImpl uses when reopening the store fails; here it
     * reaches the non-OK branches, where the "_ERROR_" extra becomes the failure.
     */
    public static final int OPEN_ERROR = 101;
    /**
     * Key under which savePolicy writes the current ClientPolicy into the application store.
     */
    static final String SETTINGS_KEY = "policies_key";
    /**
     * Passcode read from the context on the restore path; the wrapped handlers blank it, and
     * changePasscode falls back to context.getPasscode() while it is null.
     */
    char[] oldPasscode;

    /**
     * Delegates to a new SettingsStoreStep with the same context and handler.
     */
    @StepName("restore")
    public void storeSettings(FlowContext context, StepActionHandler handler) {
        new SettingsStoreStep().storeSettings(context, handler);
    }

    /**
     * A generated passcode ends the step with success. If the policy is unchanged, only the
     * initial remaining attempts are stored. If the policy changed, fingerprint is allowed and the
     * context holds no passcode, the unlock screen comes first; otherwise validate decides whether
     * the old passcode still meets the policy.
     */
    @StepName("restore")
    public void changePasscodeByServer(FlowContext context, final StepActionHandler stepActionHandlerOrig) {
        try {
            this.context = (OnboardingContext) context;
            // The field is replaced on every entry, so the result handler reports through the
            // wrapper of the most recent call.
            stepActionHandler = new StepActionHandler() {
                @Override
                public void onFailure(Throwable e) {
                    if (oldPasscode != null)
                        Arrays.fill(oldPasscode, ' ');
                    stepActionHandlerOrig.onFailure(e);
                }

                @Override
                public void onSuccess(FlowContext context) {
                    if (oldPasscode != null)
                        Arrays.fill(oldPasscode, ' ');
                    stepActionHandlerOrig.onSuccess(context);
                }
            };
            ClientPolicy policy = this.context.getPolicy();
            // Read before the branches so that the fingerprint check below can tell whether a
            // passcode is already known.
            oldPasscode = this.context.getPasscode();
            // Because of the order of the else-if chain, a generated passcode succeeds even when
            // the policy or the Android context is missing.
            if (policy != null && this.context.getContext() != null && !isGeneratedPasscode()) {
                if (this.context.isPolicyChanged()) {
                    if (this.context.getPasscodePolicyStore() == null) {
                        stepActionHandler.onFailure(new IllegalArgumentException("No passcode policy store"));
                    } else if (isFingerprintAllowed(this.context) && oldPasscode == null) {
                        // Resets the attempt counter to the policy's retry limit before the unlock
                        // screen is shown.
                        remainingAttempts = getRetryLimit(this.context);

                        // Settings are created only when absent, and the action handler is set
                        // only when none is configured, so a caller's own settings are kept.
                        if (enterPasscodeSettings == null)
                            enterPasscodeSettings = new EnterPasscodeSettings();
                        if (enterPasscodeSettings.getActionHandler() == null)
                            enterPasscodeSettings.setActionHandler(ChangePasscodeEnterUnlockActionHandlerImpl.class.getCanonicalName());
                        this.context.getFlowPresenationActionHandler().present(ENTER_PASSCODE_UNLOCK, enterPasscodeScreenClass,
                                enterPasscodeSettings);
                    } else {
                        validate(this.context);
                    }
                } else {
                    // With the policy unchanged, the remaining attempts go back to the retry
                    // limit; nothing is stored when the limit is -1.
                    storeInitialRemainingAttempts();
                    stepActionHandler.onSuccess(context);
                }
            } else if (isGeneratedPasscode())
                stepActionHandler.onSuccess(context);
            else if (policy == null)
                stepActionHandler.onFailure(new IllegalArgumentException("No policy"));
            else {
                stepActionHandler.onFailure(new IllegalArgumentException("No context"));
            }
        } catch (ClassCastException | SecureStoreException e) {
            stepActionHandler.onFailure(e);
        }
    }

    /**
     * All three screens are shown together under ENTER_CHANGE_PASSCODE with change mode set on
     * each; this needs both a presentation handler and a passcode policy store.
     */
    @StepName("change")
    public void changePasscodeByUser(FlowContext context, final StepActionHandler stepActionHandlerOrig) {
        try {
            this.context = (OnboardingContext) context;
            stepActionHandler = new StepActionHandler() {
                @Override
                public void onFailure(Throwable e) {
                    if (oldPasscode != null)
                        Arrays.fill(oldPasscode, ' ');
                    stepActionHandlerOrig.onFailure(e);
                }

                @Override
                public void onSuccess(FlowContext context) {
                    if (oldPasscode != null)
                        Arrays.fill(oldPasscode, ' ');
                    stepActionHandlerOrig.onSuccess(context);
                }
            };
            ClientPolicy policy = this.context.getPolicy();
            if (policy != null && this.context.getContext() != null) {
                // If both are missing, the missing policy store is the failure reported, because
                // it is checked first.
                if (this.context.getFlowPresenationActionHandler() != null && this.context.getPasscodePolicyStore() != null) {
                    if (enterPasscodeSettings == null)
                        enterPasscodeSettings = new EnterPasscodeSettings();
                    if (enterPasscodeSettings.getActionHandler() == null)
                        enterPasscodeSettings.setActionHandler(ChangePasscodeUserChangeActionHandlerImpl.class.getCanonicalName());
                    enterPasscodeSettings.setChangePasscode(true);

                    if (setPasscodeSettings == null)
                        setPasscodeSettings = new SetPasscodeSettings();
                    setPasscodeSettings.setChangePasscode(true);
                    if (setPasscodeSettings.getValidationActionHandler() == null) {
                        // This literal is the same name that validate obtains from
                        // PasscodeValidationActionHandlerImpl.class.getCanonicalName().
                        setPasscodeSettings.setValidationActionHandler("com.sap.cloud.mobile.flow.onboarding.storemanager.PasscodeValidationActionHandlerImpl");
                    }

                    if (confirmPasscodeSettings == null)
                        confirmPasscodeSettings = new ConfirmPasscodeSettings();
                    confirmPasscodeSettings.setChangePasscode(true);

                    this.context.getFlowPresenationActionHandler().present(ENTER_CHANGE_PASSCODE, enterPasscodeScreenClass,
                            enterPasscodeSettings, setPasscodeSettings, confirmPasscodeSettings);
                } else if (this.context.getPasscodePolicyStore() == null) {
                    stepActionHandler.onFailure(new IllegalArgumentException("No passcode policy store"));
                } else {
                    stepActionHandler.onFailure(new IllegalArgumentException("flowPresentationActionHandler expected"));
                }
            } else if (policy == null)
                stepActionHandler.onFailure(new IllegalArgumentException("No policy"));
            else {
                stepActionHandler.onFailure(new IllegalArgumentException("No context"));
            }
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }

    /**
     * Uses oldPasscode when it is held, otherwise the context's passcode; the timestamp is written
     * only if changing the store does not throw.
     */
    void changePasscode(final char[] newPasscode) throws SecureStoreException, EncryptionError {
        secureStoreManager.changePasscode((oldPasscode == null) ? context.getPasscode() : oldPasscode, newPasscode);
        context.getPasscodePolicyStore().put("KEY_PASSCODE_TIMESTAMP", Calendar.getInstance());
    }

    /**
     * With no old passcode, or with the passcode policy disabled, the step succeeds without
     * saving. If the old passcode passes the new policy, the policy is saved and the step
     * succeeds. Otherwise the set and confirm screens are presented. The policy is read from the
     * field, not from the parameter.
     */
    private void validate(final OnboardingContext context) {

        ClientPolicy policy = this.context.getPolicy();
        if (oldPasscode != null) {
            if (policy.isPasscodePolicyEnabled()) {
                if (!policy.getPasscodePolicy().validate(oldPasscode)) {
                    FlowPresentationActionHandler flowPresenationActionHandler = this.context.getFlowPresenationActionHandler();
                    if (flowPresenationActionHandler == null) {
                        stepActionHandler.onFailure(new IllegalArgumentException("flowPresentationActionHandler expected"));
                        return;
                    }
                    if (setPasscodeSettings == null)
                        setPasscodeSettings = new SetPasscodeSettings();
                    setPasscodeSettings.setChangePasscode(true);
                    if (setPasscodeSettings.getActionHandler() == null)
                        setPasscodeSettings.setActionHandler(ChangePasscodeServerChangeActionHandlerImpl.class.getCanonicalName());
                    if (setPasscodeSettings.getValidationActionHandler() == null)
                        setPasscodeSettings.setValidationActionHandler(PasscodeValidationActionHandlerImpl.class.getCanonicalName());
                    if (confirmPasscodeSettings == null)
                        confirmPasscodeSettings = new ConfirmPasscodeSettings();
                    confirmPasscodeSettings.setChangePasscode(true);
                    // The outcome comes back in the CHANGE_PASSCODE case of the result handler.
                    flowPresenationActionHandler.present(CHANGE_PASSCODE, setPasscodeScreenClass, setPasscodeSettings, confirmPasscodeSettings);
                } else {
                    try {
                        savePolicy();
                    } catch (SecureStoreException e) {
                        stepActionHandler.onFailure(e);
                        // The return stops success from also being reported after the failure.
                        return;
                    }
                    stepActionHandler.onSuccess(context);
                }
            } else
                stepActionHandler.onSuccess(context);
        } else
            stepActionHandler.onSuccess(context);
    }

    /**
     * Unknown request codes are ignored. For a non-OK result, RESET_REQUESTED becomes a "Reset" failure. An
     * "_ERROR_" extra is passed on as the failure, and anything else counts as cancelled.
     */
    @Override
    public ResultActionHandler getResultActionHandler() {
        // The anonymous handler reads the stepActionHandler and context fields at result time, so
        // it acts for whichever entry point ran last.
        return new ResultActionHandler() {

            @Override
            public void onResult(FlowContext context) {

                FlowPresentationContext flowPresentationContext = (FlowPresentationContext) context;
                switch (flowPresentationContext.getRequestCode()) {
                    case ENTER_PASSCODE_UNLOCK:
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            // After a successful unlock, the restore path continues with the same
                            // policy check used when a passcode was already known.
                            validate(ChangePasscodeStep.this.context);
                        } else if (flowPresentationContext.getResultCode() == RESET_REQUESTED) {
                            stepActionHandler.onFailure(new FlowManagerException("Reset", ChangePasscodeStep.this.context));
                        } else {
                            Intent data = flowPresentationContext.getData();
                            if (data != null && data.hasExtra("_ERROR_"))
                                stepActionHandler.onFailure((Throwable) data.getSerializableExtra("_ERROR_"));
                            else
                                stepActionHandler.onFailure(
                                        new FlowManagerException("Enter Change Passcode Screen cancelled", ChangePasscodeStep.this.context));
                        }
                        break;
                    case ENTER_CHANGE_PASSCODE:
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            // In the user change flow, an OK result means the screens completed
                            // the change; this step only reports success.
                            stepActionHandler.onSuccess(ChangePasscodeStep.this.context);
                        } else if (flowPresentationContext.getResultCode() == RESET_REQUESTED) {
                            stepActionHandler.onFailure(new FlowManagerException("Reset", ChangePasscodeStep.this.context));
                        } else {
                            Intent data = flowPresentationContext.getData();
                            if (data != null && data.hasExtra("_ERROR_"))
                                stepActionHandler.onFailure((Throwable) data.getSerializableExtra("_ERROR_"));
                            else
                                stepActionHandler.onFailure(
                                        new FlowManagerException("Enter Change Passcode Screen cancelled", ChangePasscodeStep.this.context));
                        }
                        break;
                    case CHANGE_PASSCODE:
                        // This case has no RESET_REQUESTED branch, so a reset result is handled as
                        // an error or a cancellation.
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            stepActionHandler.onSuccess(ChangePasscodeStep.this.context);
                        } else {
                            Intent data = flowPresentationContext.getData();
                            if (data != null && data.hasExtra("_ERROR_"))
                                stepActionHandler.onFailure((Throwable) data.getSerializableExtra("_ERROR_"));
                            else
                                stepActionHandler.onFailure(new FlowManagerException("Change Passcode Screen cancelled", ChangePasscodeStep.this.context));
                        }
                        break;
                    default:
                }
            }
        };
    }

    /**
     * Passes the passcode straight through to secureStoreManager.
     */
    void disableBiometric(final char[] passcode) throws EncryptionError {
        secureStoreManager.disableBiometric(passcode);
    }

    void savePolicy() throws SecureStoreException {
        // The policy is stored first; if this put throws, the remaining attempts are not reset.
        context.getApplicationStore().put(SETTINGS_KEY, context.getPolicy());
        storeInitialRemainingAttempts();
    }

    // a retry limit of -1 means unlimited attempts, so nothing is stored
    @Override
    void storeInitialRemainingAttempts() throws SecureStoreException {
        // For example, a retry limit of 5 stores 5 under KEY_REMAINING_ATTEMPTS, while -1 leaves
        // any earlier value in place.
        int retryLimit = context.getPolicy().getPasscodePolicy().getRetryLimit();
        if (retryLimit != -1)
            context.getPasscodePolicyStore().put("KEY_REMAINING_ATTEMPTS", retryLimit);
    }

}
