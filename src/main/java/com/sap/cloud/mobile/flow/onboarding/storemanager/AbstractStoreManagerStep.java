/*
 * Shared base for steps that manage the application secure store and its passcode. It holds the
 * onboarding context, the screen settings, the passcode and fingerprint activity class names, and
 * a SecureStoreManager fixed to one database name and alias. The remaining attempt count is kept
 * in a field and mirrored in the context's passcode policy store. Helpers reopen and close the
 * application store and read the fingerprint and generated passcode flags from that store.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.content.Intent;

import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.onboarding.fingerprint.EnableFingerprintSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintActivity;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintErrorSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintSettings;
import com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeActivity;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeActivity;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeSettings;

import java.util.Arrays;

/**
 * Common base for the steps that manage the application secure store and its passcode.
 */
// internal use only
@SuppressWarnings("deprecation")
abstract class AbstractStoreManagerStep implements Step {
    /**
     * Key under which the action handlers put a SecureStoreException in the result intent.
     */
    static final String KEY_ERROR = "_ERROR_";

    /**
     * Result code posted when a passcode reset is requested.
     */
    public static final int RESET_REQUESTED = 102;

    /**
     * Database name and alias given to secureStoreManager below.
     */
    public static final String DATABASE = "APP_SECURE_STORE";
    public static final String ALIAS = "app_pc_alias";

    /**
     * Keys in the passcode policy store; KEY_REMAINING_ATTEMPTS holds the Integer written by
     * decreaseRemainingAttempts and read by getRetryLimit.
     */
    public static final String KEY_IS_FINGERPRINT_ALLOWED = "KEY_FINGERPRINT_ALLOWED";
    public static final String KEY_REMAINING_ATTEMPTS = "KEY_REMAINING_ATTEMPTS";
    public static final String KEY_PASSCODE_TIMESTAMP = "KEY_PASSCODE_TIMESTAMP";
    public static final String IS_GENERATED_PASSCODE = "IS_GENERATED_PASSCODE";

    /**
     * Dereferenced by nearly every helper below, so it must be set before they run.
     */
    protected OnboardingContext context;

    protected SetPasscodeSettings setPasscodeSettings;
    protected EnterPasscodeSettings enterPasscodeSettings;
    protected ConfirmPasscodeSettings confirmPasscodeSettings;
    protected FingerprintSettings fingerprintSettings;
    protected FingerprintErrorSettings fingerprintErrorSettings;
    protected EnableFingerprintSettings enableFingerprintSettings;

    /**
     * Defaults used until the screen class setters replace them.
     */
    protected String setPasscodeScreenClass = SetPasscodeActivity.class.getName();
    protected String enterPasscodeScreenClass = EnterPasscodeActivity.class.getName();
    protected String fingerprintScreenClass = FingerprintActivity.class.getName();
    protected SecureStoreManager secureStoreManager = new SecureStoreManager(DATABASE, ALIAS);
    protected StepActionHandler stepActionHandler;

    /**
     * Null means attempts are not counted; decreaseRemainingAttempts then neither changes nor
     * stores anything.
     */
    protected Integer remainingAttempts;

    public void setSetPasscodeSettings(SetPasscodeSettings setPasscodeSettings) {
        this.setPasscodeSettings = setPasscodeSettings;
    }

    public void setConfirmPasscodeSettings(ConfirmPasscodeSettings confirmPasscodeSettings) {
        this.confirmPasscodeSettings = confirmPasscodeSettings;
    }

    public void setEnterPasscodeSettings(EnterPasscodeSettings enterPasscodeSettings) {
        this.enterPasscodeSettings = enterPasscodeSettings;
    }

    public void setFingerprintErrorSettings(FingerprintErrorSettings fingerprintErrorSettings) {
        this.fingerprintErrorSettings = fingerprintErrorSettings;
    }

    public void setEnableFingerprintSettings(EnableFingerprintSettings enableFingerprintSettings) {
        this.enableFingerprintSettings = enableFingerprintSettings;
    }

    public void setFingerprintSettings(FingerprintSettings fingerprintSettings) {
        this.fingerprintSettings = fingerprintSettings;
    }

    public void setSetPasscodeScreenClass(String setPasscodeScreenClass) {
        this.setPasscodeScreenClass = setPasscodeScreenClass;
    }

    public void setEnterPasscodeScreenClass(String enterPasscodeScreenClass) {
        this.enterPasscodeScreenClass = enterPasscodeScreenClass;
    }

    public void setFingerprintScreenClass(String fingerprintScreenClass) {
        this.fingerprintScreenClass = fingerprintScreenClass;
    }

    OnboardingContext getContext() {
        return context;
    }

    abstract void storeInitialRemainingAttempts() throws SecureStoreException;

    /**
     * Example: 5 becomes 4, is stored under KEY_REMAINING_ATTEMPTS and is returned. No floor is
     * applied here, so 0 becomes -1. If put throws, the field keeps the lowered value.
     */
    Integer decreaseRemainingAttempts() throws SecureStoreException {
        if (remainingAttempts != null) {
            remainingAttempts = new Integer(remainingAttempts.intValue() - 1);
            context.getPasscodePolicyStore().put(KEY_REMAINING_ATTEMPTS, remainingAttempts);
        }
        return remainingAttempts;
    }

    /**
     * The store is published to the context only after reopenStore succeeds, so a wrong passcode
     * leaves the context unchanged. The finally blanks the argument even on failure, which is why
     * callers pass a copy.
     */
    void reopenApplicationStore(char[] passcode) throws SecureStoreException, EncryptionError {
        try {
            secureStoreManager.buildApplicationStore(context.getContext());
            secureStoreManager.reopenStore(passcode);
            context.setApplicationStore(secureStoreManager.getSecureStore());
            context.setPasscode(passcode);
        } finally {
            Arrays.fill(passcode,' ');
        }
    }

    /**
     * Does nothing when the context holds no application store.
     */
    void closeApplicationStore() {
        SecureStore secureStore = context.getApplicationStore();
        if (secureStore != null) {
            secureStore.close();
        }
    }

    void storeFingerprintUsage(boolean value) throws SecureStoreException {
        context.getPasscodePolicyStore().put(AbstractStoreManagerStep.KEY_IS_FINGERPRINT_ALLOWED, value);
    }

    /**
     * A missing flag counts as false.
     */
    protected boolean isGeneratedPasscode() throws SecureStoreException {
        Boolean result = (Boolean) context.getPasscodePolicyStore().get(IS_GENERATED_PASSCODE);
        return result != null ? result.booleanValue() : false;
    }

    /**
     * The setting value for the fingerprint, which is stored in the passcode policy store.
     * @param context The onboarding context, used to access the passcode policy store.
     * @return true if the fingerprint usage flag is set
     */
    boolean isFingerprintAllowed(OnboardingContext context) {
        try {
            // The flag is read twice, once for the null check and once to unbox it; a missing flag
            // gives false. The parameter shadows the field of the same name.
            return (context.getPasscodePolicyStore().get(KEY_IS_FINGERPRINT_ALLOWED) != null) ? ((Boolean) context.getPasscodePolicyStore().get(KEY_IS_FINGERPRINT_ALLOWED)).booleanValue() : false;
        } catch(SecureStoreException secureStoreException) {
            // An unreadable flag is treated as not allowed.
        }
        return false;
    }

    /**
     * The retry limit value, which is stored in the passcode policy store.
     * @param context The onboarding context, used to access the passcode policy store.
     * @return The retry limit value, or 0 if the store cannot be read.
     */
    Integer getRetryLimit(OnboardingContext context) {
        try {
            // Returns null when the key is missing; 0 comes back only when reading the store
            // fails.
            return (Integer) context.getPasscodePolicyStore().get(KEY_REMAINING_ATTEMPTS);
        } catch (SecureStoreException secureStoreException) {
            // Fall through to the default value.
        }
        return 0;
    }

    /**
     * Each call returns a new, empty Intent.
     */
    Intent getIntent() {
        Intent intent = new Intent();
        return intent;
    }
}
