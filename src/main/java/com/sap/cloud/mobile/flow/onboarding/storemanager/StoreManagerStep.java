/*
 * Creates, unlocks or resets the application secure store as the onboard, restore and reset steps
 * of a flow. Onboard either presents a set-passcode screen or opens the store straight away when
 * the policy has no passcode. Restore either shows a fingerprint or enter-passcode screen or opens
 * the store directly when the passcode was generated. Screens finish the step later through the
 * ResultActionHandler, which switches on the request code each screen was presented with.
 * createStore and unlockStore save the context and step handler in inherited fields, so a screen
 * result can only be handled after one of them has run.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;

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
import com.sap.cloud.mobile.onboarding.fingerprint.EnableFingerprintSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintErrorSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintSettings;
import com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeActivity;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeSettings;

import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.Cipher;

/**
 * This Step ensures that the application secure store is instantiated.
 * It uses the policy to determine whether the store was encrypted or not.
 */

public class StoreManagerStep extends AbstractStoreManagerStep implements AsyncResultStep {

    /**
     * Request codes for the screens this step presents. onResult uses them to tell which screen
     * returned. ENTER_PASSCODE is package-visible because startEnterActivity also starts that
     * screen with it.
     */
    private static final int ONBOARD_FINGERPRINT = 11400;

    public static final int ENCRYPTION_ERROR = 100;
    public static final int OPEN_ERROR = 101;
    final static int ENTER_PASSCODE = 11200;
    private static final int RESTORE_FINGERPRINT = 11300;
    private static final int SET_PASSCODE = 11100;

    @StepName("onboard")
    public void createStore(FlowContext flowContext, final StepActionHandler stepActionHandler) {
        try {
            // These are kept in fields because the step may finish later in onResult rather than
            // in this call.
            context = (OnboardingContext) flowContext;
            this.stepActionHandler = stepActionHandler;

            ClientPolicy policy = context.getPolicy();
            // Both a policy and an Android context are required before any store work is done.
            if (policy != null && context.getContext() != null) {
                if (policy.isPasscodePolicyEnabled()) { // Configured with passcode
                    FlowPresentationActionHandler flowPresentationActionHandler = context.getFlowPresenationActionHandler();
                    if (flowPresentationActionHandler != null && context.getPasscodePolicyStore()!= null) {
                        // Defaults are filled in only when unset, so settings the caller supplied,
                        // including their action handlers, are kept.
                        if (setPasscodeSettings == null) {
                            setPasscodeSettings = new SetPasscodeSettings();
                        }
                        if (setPasscodeSettings.getActionHandler() == null) {
                            setPasscodeSettings.setActionHandler("com.sap.cloud.mobile.flow.onboarding.storemanager." +
                                    "SetPasscodeActionHandlerImpl");
                        }
                        if (setPasscodeSettings.getValidationActionHandler() == null) {
                            setPasscodeSettings.setValidationActionHandler("com.sap.cloud.mobile.flow.onboarding" +
                                    ".storemanager.PasscodeValidationActionHandlerImpl");
                        }
                        if (confirmPasscodeSettings == null) {
                            confirmPasscodeSettings = new ConfirmPasscodeSettings();
                        }
                        // A negative retry limit leaves remainingAttempts as it was. For example,
                        // a limit of 5 sets it to 5, while -1 changes nothing.
                        if (policy.getPasscodePolicy().getRetryLimit()>=0) {
                            remainingAttempts = policy.getPasscodePolicy().getRetryLimit();
                        }
                        // The step does not complete here; it completes when the SET_PASSCODE
                        // result reaches onResult.
                        flowPresentationActionHandler
                                .present(SET_PASSCODE, setPasscodeScreenClass, setPasscodeSettings,
                                        confirmPasscodeSettings);
                    } else {
                        // The passcode policy store is checked first, so if both are missing the
                        // failure reads "No passcode policy store".
                        if (context.getPasscodePolicyStore() == null) {
                            stepActionHandler.onFailure(new IllegalArgumentException("No passcode policy store"));
                        } else {
                            stepActionHandler.onFailure(new IllegalArgumentException(
                                    "flowPresentationActionHandler expected"));
                        }
                    }
                } else {
					// No passcode specified in policy
                    try {
                        // The generated-passcode flag is written only after the store opened, so a
                        // failed open leaves no flag behind and the step fails instead.
                        openApplicationStore();
                        storeIsGeneratedPasscode();
                        stepActionHandler.onSuccess(flowContext);
                    } catch (EncryptionError | SecureStoreException is) {
                        stepActionHandler.onFailure(new FlowManagerException("secure_store_open_default", is, flowContext));
                    }
                }
            } else {
                // When both are missing, the missing policy is the one reported.
                if (policy == null) {
                    stepActionHandler.onFailure(new IllegalArgumentException("No policy"));
                } else {
                    stepActionHandler.onFailure(new IllegalArgumentException("No context"));
                }
            }
        } catch (ClassCastException e) {
            stepActionHandler.onFailure(e);
        }
    }

    /**
     * Records a true flag that the store was opened without a user passcode.
     */
    private void storeIsGeneratedPasscode() throws SecureStoreException {
        context.getPasscodePolicyStore().put("IS_GENERATED_PASSCODE", true);
    }

    @StepName("restore")
    public void unlockStore(FlowContext flowContext, final StepActionHandler stepActionHandler) {
        try {
            context = (OnboardingContext) flowContext;
            this.stepActionHandler = stepActionHandler;

            if (context.getContext() == null) {
                stepActionHandler.onFailure(new IllegalArgumentException("No context"));
            } else {
                FlowPresentationActionHandler flowPresentationActionHandler = context
                        .getFlowPresenationActionHandler();
                // Both the presentation handler and the passcode policy store are needed before
                // any screen can be shown.
                if ((flowPresentationActionHandler == null) | (context.getPasscodePolicyStore() == null)) {
                    if (context.getPasscodePolicyStore() == null) {
                        stepActionHandler.onFailure(new IllegalArgumentException("No passcode policy store"));
                    } else {
                        stepActionHandler.onFailure(new IllegalArgumentException(
                                "flowPresentationActionHandler expected"));
                    }
                } else {
                    // Prompt the user unless the passcode was generated automatically
                    if (!isGeneratedPasscode()) {
                        remainingAttempts = getRetryLimit(context);
                        // Fingerprint is preferred whenever the policy allows it and the device
                        // has a fingerprint enrolled. Otherwise the passcode screen is used.
                        if (isFingerprintAllowed(context) && hasEnrolledFingerprint()) {
                            launchFingerprintActivity(flowPresentationActionHandler, RESTORE_FINGERPRINT);
                        } else if (remainingAttempts != null && remainingAttempts <= 0) {
                            if (enterPasscodeSettings == null) {
                                enterPasscodeSettings = new EnterPasscodeSettings();
                            }
                            if (enterPasscodeSettings.getActionHandler() == null) {
                                enterPasscodeSettings.setActionHandler("com.sap.cloud.mobile.flow.onboarding" +
                                        ".storemanager.EnterPasscodeActionHandlerImpl");
                            }
                            enterPasscodeSettings.setFinalDisabled(true);
                            flowPresentationActionHandler
                                    .present(ENTER_PASSCODE, enterPasscodeScreenClass, enterPasscodeSettings);
                        } else {
                            if (enterPasscodeSettings == null) {
                                enterPasscodeSettings = new EnterPasscodeSettings();
                            }
                            if (enterPasscodeSettings.getActionHandler() == null) {
                                enterPasscodeSettings.setActionHandler("com.sap.cloud.mobile.flow.onboarding.storemanager" +
                                        ".EnterPasscodeActionHandlerImpl");
                            }
                            flowPresentationActionHandler
                                    .present(ENTER_PASSCODE, enterPasscodeScreenClass, enterPasscodeSettings);
                        }
                    } else {

                        // With a generated passcode the store is opened without prompting, and the
                        // step succeeds at once.
                        openApplicationStore();
                        stepActionHandler.onSuccess(flowContext);
                    }
                }
            }
        } catch (ClassCastException | SecureStoreException | EncryptionError e) {
            stepActionHandler.onFailure(e);
        }
    }

    @StepName("reset")
    public void resetStore(FlowContext flowContext, StepActionHandler stepActionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) flowContext;
            if (onboardingContext.getContext() == null) {
                stepActionHandler.onFailure(new IllegalArgumentException("No context"));
            } else {
                resetApplicationStore(onboardingContext);
                stepActionHandler.onSuccess(onboardingContext);
            }
        } catch (ClassCastException | EncryptionError e) {
            stepActionHandler.onFailure(e);
        }
    }

    /**
     * The store is built for the current Android context before opening. The context receives it
     * only after openStore returns, so a failed open leaves the context's store unchanged.
     */
    void openApplicationStore() throws EncryptionError, SecureStoreException {
        secureStoreManager.buildApplicationStore(context.getContext());
        secureStoreManager.openStore();
        context.setApplicationStore(secureStoreManager.getSecureStore());
    }

    /**
     * Hands the context the rebuilt instance without opening it.
     */
    void resetApplicationStore(OnboardingContext onboardingContext) throws EncryptionError {
        secureStoreManager.buildApplicationStore(onboardingContext.getContext());
        secureStoreManager.resetStore(onboardingContext.getContext());

        // Rebuild the store so the previous instance is discarded
        secureStoreManager.buildApplicationStore(onboardingContext.getContext());
        onboardingContext.setApplicationStore(secureStoreManager.getSecureStore());
    }

    /**
     * Same build, open and publish sequence as openApplicationStore, but unlocks with the given
     * Cipher instead of a passcode.
     */
    void reopenApplicationStoreWithCipher(final Cipher cipher) throws SecureStoreException, EncryptionError {
        secureStoreManager.buildApplicationStore(context.getContext());
        secureStoreManager.reopenStore(cipher);
        context.setApplicationStore(secureStoreManager.getSecureStore());
    }

    /**
     * The passcode is put on the context before opening. The unlock timestamp is written after
     * opening, and then the fingerprint preference is recorded from the policy, which therefore
     * must not be null here.
     */
    void openApplicationStore(final char[] passcode) throws SecureStoreException, EncryptionError {
        try {
            secureStoreManager.buildApplicationStore(context.getContext());
            context.setPasscode(passcode);
            secureStoreManager.openStore(passcode);
            context.getPasscodePolicyStore().put("KEY_PASSCODE_TIMESTAMP", Calendar.getInstance());
            context.setApplicationStore(secureStoreManager.getSecureStore());
            storeFingerprintUsage(context.getPolicy().getPasscodePolicy().allowsFingerprint());
        } catch (SecureStoreException ee){
            // Any SecureStoreException from this block resets the store and is rethrown wrapped.
            // An EncryptionError passes through without a reset.
            secureStoreManager.resetStore(context.getContext());
            throw new SecureStoreException("Timestamp cannot be saved", ee);
        } finally {
            // Runs on every exit, so the caller's array is overwritten; for example, a
            // four-character passcode becomes four spaces and must not be reused.
            Arrays.fill(passcode, ' ');
        }
    }

    @Override
    public ResultActionHandler getResultActionHandler() {

        // Each call returns a new handler, but they all read the step's shared context and step
        // handler fields.
        return new ResultActionHandler() {
            @Override
            public void onResult(FlowContext context) {

                FlowPresentationContext flowPresentationContext = (FlowPresentationContext) context;

                // Request codes not listed here match no case, so no success or failure is
                // reported for them.
                switch (flowPresentationContext.getRequestCode()) {
                    case SET_PASSCODE:
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            // If the policy allows fingerprint, a successful passcode setup leads
                            // to the onboarding fingerprint screen, and the step completes under
                            // ONBOARD_FINGERPRINT instead.
                            if (StoreManagerStep.this.context.getPolicy().getPasscodePolicy().allowsFingerprint()) {
                                launchFingerprintActivity(StoreManagerStep.this.context.getFlowPresenationActionHandler(), ONBOARD_FINGERPRINT);
                            } else {
                                stepActionHandler.onSuccess(StoreManagerStep.this.context);
                            }
                        } else {
                            // An error put in the result intent by the screen becomes the failure.
                            // With no such error, the result is treated as a cancel.
                            Intent i = flowPresentationContext.getData();
                            if (i != null && i.hasExtra("_ERROR_")) {
                                stepActionHandler
                                        .onFailure((Throwable) i.getSerializableExtra("_ERROR_"));
                            } else {
                                stepActionHandler.onFailure(
                                        new FlowManagerException("Set Passcode Screen cancelled",
                                                StoreManagerStep.this.context));
                            }
                        }
                        break;
                    case ENTER_PASSCODE:
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            stepActionHandler.onSuccess(StoreManagerStep.this.context);
                        } else if (flowPresentationContext.getResultCode() == RESET_REQUESTED) {
                            // A reset request from the screen is reported as a failure named
                            // "Reset", so the flow can react to it.
                            stepActionHandler.onFailure(new FlowManagerException("Reset", StoreManagerStep.this.context));
                        } else {
                            Intent i = flowPresentationContext.getData();
                            if (i != null && i.hasExtra("_ERROR_")) {
                                stepActionHandler
                                        .onFailure((Throwable) i.getSerializableExtra("_ERROR_"));
                            } else {
                                stepActionHandler.onFailure(
                                        new FlowManagerException("Enter Passcode Screen cancelled",
                                                StoreManagerStep.this.context));
                            }
                        }
                        break;
                    case RESTORE_FINGERPRINT:
                        if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                            stepActionHandler.onSuccess(StoreManagerStep.this.context);
                        } else if (flowPresentationContext.getResultCode() == RESET_REQUESTED) {
                            stepActionHandler.onFailure(new FlowManagerException("Reset", StoreManagerStep.this.context));
                        } else if (flowPresentationContext.getResultCode() == AbstractFingerprintActionHandlerImpl.FINGERPRINT_FALLBACK_DONE) {
                            stepActionHandler.onSuccess(StoreManagerStep.this.context);
                        } else {
                            Intent i = flowPresentationContext.getData();
                            if (i != null && i.hasExtra("_ERROR_")) {
                                stepActionHandler
                                        .onFailure((Throwable) i.getSerializableExtra("_ERROR_"));
                            } else {
                                stepActionHandler.onFailure(
                                        new FlowManagerException("Fingerprint Screen cancelled",
                                                StoreManagerStep.this.context));
                            }
                        }
                        break;
                    case ONBOARD_FINGERPRINT:
                        // Every result other than RESET_REQUESTED completes the step successfully.
                        if (flowPresentationContext.getResultCode() == RESET_REQUESTED && flowPresentationContext.getRequestCode() != Activity.RESULT_OK) {
                            stepActionHandler.onFailure(new FlowManagerException("Reset", StoreManagerStep.this.context));
                        } else {
                            stepActionHandler.onSuccess(StoreManagerStep.this.context);
                        }
                }
            }

        };
    }

    /**
     * Starts the enter-passcode activity directly from the fragment's activity, so its result
     * arrives under ENTER_PASSCODE. enterPasscodeSettings must already exist, as set by
     * unlockStore or launchFingerprintActivity.
     */
    void startEnterActivity(Fragment fragment) {
        final Intent intent = getIntent().setComponent(
                new ComponentName(fragment.getActivity(), EnterPasscodeActivity.class));
        // Same rule as in unlockStore: with no attempts left, this entry is the final one.
        if (remainingAttempts != null && remainingAttempts <= 0) {
            enterPasscodeSettings.setFinalDisabled(true);
        }
        enterPasscodeSettings.saveToIntent(intent);
        fragment.getActivity().startActivityForResult(intent, StoreManagerStep.ENTER_PASSCODE);
    }

    /**
     * Thin delegates to the secure store manager for cipher-based unlocking and for enabling
     * biometric unlock with a passcode.
     */
    Cipher getCipher() throws EncryptionError {
        return secureStoreManager.getCipher();
    }

    void enableBiometric(char[] passcode, Cipher cipher) throws EncryptionError {
        secureStoreManager.enableBiometric(passcode, cipher);
    }

    /**
     * Lazily creates the three fingerprint settings objects and fills in only action handlers that
     * are still unset. The request code chooses between the restore and onboard handler classes
     * and what is presented.
     */
    void launchFingerprintActivity(FlowPresentationActionHandler flowPresentationActionHandler, int requestCode) {
        if (fingerprintSettings == null) {
            fingerprintSettings = new FingerprintSettings();
        }
        if (enableFingerprintSettings == null) {
            enableFingerprintSettings = new EnableFingerprintSettings();
        }
        if (fingerprintErrorSettings == null) {
            fingerprintErrorSettings = new FingerprintErrorSettings();
        }
        // In restore mode the enter-passcode settings are passed to the fingerprint screen as
        // well, with its action handler defaulted too.
        if (requestCode == RESTORE_FINGERPRINT) {
            if (enterPasscodeSettings == null) {
                enterPasscodeSettings = new EnterPasscodeSettings();
            }
            if (enterPasscodeSettings.getActionHandler() == null) {
                enterPasscodeSettings.setActionHandler(com.sap.cloud.mobile.flow.onboarding.storemanager.EnterPasscodeActionHandlerImpl.class.getCanonicalName());
            }
            if (fingerprintSettings.getActionHandler() == null) {
                fingerprintSettings.setActionHandler(com.sap.cloud.mobile.flow.onboarding.storemanager.RestoreFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            if (fingerprintErrorSettings.getActionHandler() == null) {
                fingerprintErrorSettings.setActionHandler(com.sap.cloud.mobile.flow.onboarding.storemanager.RestoreFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            if (enableFingerprintSettings.getActionHandler() == null) {
                enableFingerprintSettings.setActionHandler(com.sap.cloud.mobile.flow.onboarding.storemanager.RestoreFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            flowPresentationActionHandler
                    .present(requestCode, fingerprintScreenClass, enterPasscodeSettings,
                            fingerprintSettings, enableFingerprintSettings, fingerprintErrorSettings);
        } else {
            // In onboard mode the fallback button is enabled and the error screen's reset option
            // is turned off.
            fingerprintSettings.setFallbackButtonEnabled(true);
            fingerprintErrorSettings.setFingerprintErrorResetEnabled(false);
            if (fingerprintSettings.getActionHandler() == null) {
                fingerprintSettings.setActionHandler(
                        com.sap.cloud.mobile.flow.onboarding.storemanager.OnboardFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            if (fingerprintErrorSettings.getActionHandler() == null) {
                fingerprintErrorSettings.setActionHandler(
                        com.sap.cloud.mobile.flow.onboarding.storemanager.OnboardFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            if (enableFingerprintSettings.getActionHandler() == null) {
                enableFingerprintSettings.setActionHandler(
                        com.sap.cloud.mobile.flow.onboarding.storemanager.OnboardFingerprintActionHandlerImpl.class.getCanonicalName());
            }
            flowPresentationActionHandler
                    .present(requestCode, fingerprintScreenClass, fingerprintSettings, enableFingerprintSettings,
                            fingerprintErrorSettings);
        }
    }

    /**
     * Writes the policy's full retry limit, not the current remainingAttempts, and only when
     * createStore or unlockStore has assigned a count. For example, a limit of 5 stores 5.
     */
    @Override
    void storeInitialRemainingAttempts() throws SecureStoreException{
        if (remainingAttempts!= null) {
            context.getPasscodePolicyStore().put("KEY_REMAINING_ATTEMPTS",
                    context.getPolicy().getPasscodePolicy().getRetryLimit());
        }
    }

    /**
     * Returns false when the USE_FINGERPRINT permission is not granted, when the fingerprint
     * service is unavailable, or when no fingerprint is enrolled. The lint suppression relies on
     * the explicit permission check above the service call.
     */
    @SuppressLint("MissingPermission")
    boolean hasEnrolledFingerprint(){
        boolean flag = false;
        if (context.getContext().checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManager fm = (FingerprintManager)
                    context.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            flag = fm != null && fm.hasEnrolledFingerprints();
        }
        return flag;
    }
}
