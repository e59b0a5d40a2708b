/*
 * Turns the settings service's JSON result into a ClientPolicy, stores it on the
 * OnboardingContext, and then reports to the step action handler. The passwordPolicy section is
 * required and the logSettings section is optional; missing keys fall back to fixed defaults or to
 * the lockTimeout and expirationTimeFrame fields. A server policy that is disabled is replaced by
 * the supplied default passcode policy when one was given. Before the context's policy is
 * replaced, the old and new passcode policies are compared and the result is recorded as the
 * policy-changed flag. A service error and a missing policy section both end in onFailure.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.support.annotation.NonNull;
import android.util.Log;

import ch.qos.logback.classic.Level;

import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.onboarding.ClientPolicy;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.foundation.settings.Settings;
import com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy;

import org.json.JSONObject;

/**
 * Callback for the settings service result.
 */
class PolicyCallbackListener implements Settings.CallbackListener {

    /**
     * Log tag used when the log level conversion throws IllegalArgumentException.
     */
    private static final String TAG = "PolicyCallbackListener";

    // -- passcode policy --
    // Policy section
    static final String SETTINGS_PASSCODE = "passwordPolicy";

    // passcodePolicy attributes
    static final String PASSCODE_POLICY_DIGIT_REQUIRED = "passwordPolicyDigitRequired";
    static final String PASSCODE_POLICY_ENABLED = "passwordPolicyEnabled";
    static final String PASSCODE_POLICY_FINGERPRINT_ENABLED = "passwordPolicyFingerprintEnabled";
    static final String PASSCODE_POLICY_LOCK_TIMEOUT = "passwordPolicyLockTimeout";
    static final String PASSCODE_POLICY_LOWER_REQUIRED = "passwordPolicyLowerRequired";
    static final String PASSCODE_POLICY_MIN_LENGTH = "passwordPolicyMinLength";
    static final String PASSCODE_POLICY_MIN_UNIQUE_CHARS = "passwordPolicyMinUniqueChars";
    static final String PASSCODE_POLICY_RETRY_LIMIT = "passwordPolicyRetryLimit";
    static final String PASSCODE_POLICY_SPECIAL_REQUIRED = "passwordPolicySpecialRequired";
    static final String PASSCODE_POLICY_UPPER_REQUIRED = "passwordPolicyUpperRequired";
    static final String PASSCODE_POLICY_IS_DIGITS_ONLY = "passwordPolicyIsDigitsOnly";

    static final String PASSCODE_POLICY_EXPIRES_IN_N_DAYS = "passwordPolicyExpiresInNDays";

    // -- log policy --
    // Logging section
    static final String SETTINGS_LOGGING = "logSettings";

    // logSetting attributes
    static final String LOGGING_LOGENABLED = "logEnabled";
    /**
     * The server sends this value as a string. toClientLevelFromServerLevel maps it to a logback
     * Level and also accepts NONE, FATAL and PATH.
     */
    static final String LOGGING_LOGLEVEL = "logLevel";
    static final String LOGGING_LOGENTRYEXPIRY = "logEntryExpiry";

    // The default value for PASSCODE_POLICY_LOCK_TIMEOUT
    static final int DEFAULT_LOCK_TIMEOUT = 300;
    // The default value for PASSCODE_POLICY_EXPIRES_IN_N_DAYS
    static final int DEFAULT_EXPIRATION_TIMEFRAME = 0;

    /**
     * Package-visible fallbacks that SettingsDownloadStep overwrites before each load. They are
     * used when the server omits the lock timeout or expiry keys, and in the default-policy
     * branch; left untouched, the lock timeout is 300.
     */
    int lockTimeout = DEFAULT_LOCK_TIMEOUT;
    int expirationTimeFrame = DEFAULT_EXPIRATION_TIMEFRAME;
    private OnboardingContext context;
    private StepActionHandler stepActionHandler;
    /**
     * May be null, and is read only when the server disables the passcode policy.
     */
    private PasscodePolicy defaultPasscodePolicy;


    /**
     * context is dereferenced in onSuccess and onError, so it must be non-null;
     * defaultPasscodePolicy may be null.
     */
    PolicyCallbackListener(OnboardingContext context, StepActionHandler stepActionHandler, PasscodePolicy defaultPasscodePolicy) {
        super();
        this.context = context;
        this.stepActionHandler = stepActionHandler;
        this.defaultPasscodePolicy = defaultPasscodePolicy;
    }

    @Override
    public void onSuccess(@NonNull JSONObject result) {
        // optJSONObject yields null both when the key is absent and when its value is not an
        // object; either case takes the failure branch below.
        final JSONObject passwordPolicy = result.optJSONObject(SETTINGS_PASSCODE);
        if (null != passwordPolicy) {
            ClientPolicy clientPolicy = new ClientPolicy();
            // if disabled, the default passcode policy is used instead when one is given.
            final boolean enabled = passwordPolicy.optBoolean(PASSCODE_POLICY_ENABLED, true);
            clientPolicy.setPasscodePolicyEnabled(enabled);
            // If the policy is disabled and no default is given, the ClientPolicy keeps enabled
            // false and gets no passcode policy, lock timeout or expiry from this block.
            if (enabled) {
                PasscodePolicy passcodePolicy = new PasscodePolicy();
                // defaults are false for required
                passcodePolicy.setAllowsFingerprint(passwordPolicy.optBoolean(PASSCODE_POLICY_FINGERPRINT_ENABLED, true));
                passcodePolicy.setHasDigit(passwordPolicy.optBoolean(PASSCODE_POLICY_DIGIT_REQUIRED, false));
                passcodePolicy.setHasLower(passwordPolicy.optBoolean(PASSCODE_POLICY_LOWER_REQUIRED, false));
                passcodePolicy.setHasSpecial(passwordPolicy.optBoolean(PASSCODE_POLICY_SPECIAL_REQUIRED, false));
                passcodePolicy.setHasUpper(passwordPolicy.optBoolean(PASSCODE_POLICY_UPPER_REQUIRED, false));
                passcodePolicy.setIsDigitsOnly(passwordPolicy.optBoolean(PASSCODE_POLICY_IS_DIGITS_ONLY, false));
                // Absent keys take these defaults. For example, a section with only
                // passwordPolicyEnabled gives min length 8, unique chars 0 and retry limit 20.
                passcodePolicy.setMinLength(passwordPolicy.optInt(PASSCODE_POLICY_MIN_LENGTH, 8));
                passcodePolicy.setMinUniqueChars(passwordPolicy.optInt(PASSCODE_POLICY_MIN_UNIQUE_CHARS, 0));
                passcodePolicy.setRetryLimit(passwordPolicy.optInt(PASSCODE_POLICY_RETRY_LIMIT, 20));

                // Skip is always off for a server-enabled policy. Because comparePassPolicies also
                // compares the skip flag, an earlier policy with skip on reports a change.
                passcodePolicy.setSkipEnabled(false);
                clientPolicy.setPasscodePolicy(passcodePolicy);
                // The fallback is the instance field rather than the constant, so a value
                // configured on SettingsDownloadStep wins over 300 when the key is missing.
                clientPolicy.setLockTimeout(passwordPolicy.optInt(PASSCODE_POLICY_LOCK_TIMEOUT, lockTimeout));
                clientPolicy.setExpirationTimeFrame(passwordPolicy.optInt(PASSCODE_POLICY_EXPIRES_IN_N_DAYS, expirationTimeFrame));
            } else if (null != defaultPasscodePolicy) {
                clientPolicy.setPasscodePolicyEnabled(true);
                // The same default instance that the caller passed in is stored and modified here,
                // so the caller's object also ends up with skip disabled.
                defaultPasscodePolicy.setSkipEnabled(false);
                clientPolicy.setPasscodePolicy(defaultPasscodePolicy);
                clientPolicy.setLockTimeout(this.lockTimeout);
                clientPolicy.setExpirationTimeFrame(this.expirationTimeFrame);
            }
            JSONObject logSettings = result.optJSONObject(SETTINGS_LOGGING);
            if (null != logSettings) {
                clientPolicy.setLogEnabled(logSettings.optBoolean(LOGGING_LOGENABLED, true));
                // A missing key yields the default level's own name, which converts back to the
                // same Level.
                final String loglevel = logSettings.optString(LOGGING_LOGLEVEL, ClientPolicy.DEFAULT_LOGLEVEL.toString());
                Level level = ClientPolicy.DEFAULT_LOGLEVEL;
                try {
                    // If the conversion throws, the catch logs the message and level stays at the
                    // default assigned just above.
                    level = toClientLevelFromServerLevel(loglevel, ClientPolicy.DEFAULT_LOGLEVEL);
                } catch (java.lang.IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                }
                clientPolicy.setLogLevel(level);
                // This setter is the one also used for the passcode expiry, so whenever
                // logSettings is present this value (7 when the key is missing) is the one kept.
                clientPolicy.setExpirationTimeFrame(logSettings.optInt(LOGGING_LOGENTRYEXPIRY, 7));
            }

            // Comparison happens only when a previous policy exists; on the first download the
            // policy-changed flag is not touched here.
            if (null != context.getPolicy()) {
                // Compare new pass policies with existing ones
                PasscodePolicy oldPasscodePolicy = context.getPolicy().getPasscodePolicy();
                // This must run before setPolicy below, because it reads the old passcode policy
                // from the context.
                context.setPolicyChanged(comparePassPolicies(oldPasscodePolicy, clientPolicy.getPasscodePolicy()));
            }

            context.setPolicy(clientPolicy);
            stepActionHandler.onSuccess(context);
        } else {
            // Without a passwordPolicy section nothing is stored, and the log settings are not
            // applied either.
            stepActionHandler.onFailure(new FlowManagerException("No Policy", context));
        }
    }

    @Override
    public void onError(@NonNull Throwable ex) {
        // The throwable and the context are wrapped so the handler receives one exception type for
        // both failure paths.
        stepActionHandler.onFailure(new FlowManagerException(ex, context));
    }

    /**
     * Maps server level names onto logback levels. The input is trimmed and matched
     * case-insensitively, so " fatal " becomes ERROR, NONE becomes OFF and PATH becomes ALL;
     * anything else goes to Level.toLevel.
     */
    private static Level toClientLevelFromServerLevel(String serverLevel, Level defaultLevel) {

        if (serverLevel == null) {
            return defaultLevel;
        }

        serverLevel = serverLevel.trim();

        if (serverLevel.equalsIgnoreCase("NONE")) {
            return Level.OFF;
        }

        if (serverLevel.equalsIgnoreCase("FATAL")) {
            return Level.ERROR;
        }

        if (serverLevel.equalsIgnoreCase("PATH")) {
            return Level.ALL;
        }

        // Level.toLevel returns the given default for names it does not recognise, so "verbose"
        // yields defaultLevel while "debug" yields DEBUG.
        return Level.toLevel(serverLevel, defaultLevel);
    }

    /*
     * Compare two given passcode policies
     *
     * @return true if they have different policy attributes
     */
    private boolean comparePassPolicies(PasscodePolicy oldPolicy, PasscodePolicy newPolicy) {
        // Both null gives false (unchanged). Exactly one null gives true, for example when the
        // server newly disables the policy and no default exists.
        if (oldPolicy == null || newPolicy == null) {
            return oldPolicy != newPolicy;
        }
        // Ten passcode attributes are checked; lock timeout, expiry and log settings are not part
        // of the comparison.
        boolean changed = false;
        if (oldPolicy.allowsFingerprint() != newPolicy.allowsFingerprint()) {
            changed = true;
        }
        if (oldPolicy.hasDigit() != newPolicy.hasDigit()) {
            changed = true;
        }
        if (oldPolicy.getMinLength() != newPolicy.getMinLength()) {
            changed = true;
        }
        if (oldPolicy.getMinUniqueChars() != newPolicy.getMinUniqueChars()) {
            changed = true;
        }
        if (oldPolicy.getRetryLimit() != newPolicy.getRetryLimit()) {
            changed = true;
        }
        if (oldPolicy.hasLower() != newPolicy.hasLower()) {
            changed = true;
        }
        if (oldPolicy.hasSpecial() != newPolicy.hasSpecial()) {
            changed = true;
        }
        if (oldPolicy.hasUpper() != newPolicy.hasUpper()) {
            changed = true;
        }
        if (oldPolicy.isDigitsOnly() != newPolicy.isDigitsOnly()) {
            changed = true;
        }
        if (oldPolicy.isSkipEnabled() != newPolicy.isSkipEnabled()) {
            changed = true;
        }

        return changed;
    }
}
