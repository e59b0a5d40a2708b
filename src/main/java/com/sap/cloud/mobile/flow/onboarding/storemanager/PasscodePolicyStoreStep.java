/*
 * Opens or resets a separate secure store, identified by DATABASE and ALIAS, and publishes it on
 * the OnboardingContext as the passcode policy store that steps such as ChangePasscodeStep read.
 * The onboard and restore entry points run the same open sequence; reset wipes the store and
 * rebuilds it. Each entry point reports a non-onboarding context, a missing Android context or a
 * store error through its handler.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;

public class PasscodePolicyStoreStep implements Step {

    public static final String DATABASE = "RLM_SECURE_STORE";
    public static final String ALIAS = "rlm_pc_alias";

    /**
     * One manager per step instance, reused by every call on it.
     */
    private SecureStoreManager secureStoreManager = new SecureStoreManager(DATABASE, ALIAS);

    @StepName("onboard")
    public void createStore(FlowContext context, StepActionHandler handler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            // A missing Android context fails before the store is touched.
            if (onboardingContext.getContext() == null)
                handler.onFailure(new IllegalArgumentException("No context"));
            else {
                openPasscodePolicyStore(onboardingContext);
                handler.onSuccess(context);
            }
        } catch (ClassCastException e) {
            handler.onFailure(e);
        } catch (OpenFailureException e) {
            handler.onFailure(e);
        } catch (EncryptionError e) {
            handler.onFailure(e);
        } catch (SecureStoreException e) {
            handler.onFailure(e);
        }
    }

    /**
     * Same sequence as createStore; restore opens the existing store under the same name and
     * alias.
     */
    @StepName("restore")
    public void unlockStore(FlowContext context, StepActionHandler handler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            if (onboardingContext.getContext() == null)
                handler.onFailure(new IllegalArgumentException("No context"));
            else {
                openPasscodePolicyStore(onboardingContext);
                handler.onSuccess(context);
            }
        } catch (ClassCastException e) {
            handler.onFailure(e);
        } catch (OpenFailureException e) {
            handler.onFailure(e);
        } catch (EncryptionError e) {
            handler.onFailure(e);
        } catch (SecureStoreException e) {
            handler.onFailure(e);
        }
    }

    /**
     * Reset does not open the store, so only cast failures and EncryptionError are caught here.
     */
    @StepName("reset")
    public void reset(FlowContext context, StepActionHandler handler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) context;
            if (onboardingContext.getContext() == null)
                handler.onFailure(new IllegalArgumentException("No context"));
            else {
                resetPasscodePolicyStore(onboardingContext);
                handler.onSuccess(context);
            }
        } catch (ClassCastException e) {
            handler.onFailure(e);
        } catch (EncryptionError e) {
            handler.onFailure(e);
        }
    }

    void openPasscodePolicyStore(OnboardingContext context) throws OpenFailureException, EncryptionError, SecureStoreException {
        secureStoreManager.buildApplicationStore(context.getContext());
        secureStoreManager.openStore();
        // The store is published on the context only after openStore has returned without
        // throwing.
        context.setPasscodePolicyStore(secureStoreManager.getSecureStore());
    }

    /**
     * Rebuilt after the reset so a fresh instance is set as the context's passcode policy store.
     */
    void resetPasscodePolicyStore(OnboardingContext context) throws EncryptionError {
        secureStoreManager.buildApplicationStore(context.getContext());
        secureStoreManager.resetStore(context.getContext());
        // Unlike openPasscodePolicyStore, no openStore call follows, so the context receives a
        // built but unopened store.
        secureStoreManager.buildApplicationStore(context.getContext());
        context.setPasscodePolicyStore(secureStoreManager.getSecureStore());
    }

}
