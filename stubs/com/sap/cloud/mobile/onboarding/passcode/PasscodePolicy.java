// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodePolicy (not served by any registry),
// written from its callers (PolicyCallbackListener, the store manager steps, the set passcode screen): the rules a
// passcode must meet. Its defaults are those PolicyCallbackListener applies when the server leaves a rule out.
package com.sap.cloud.mobile.onboarding.passcode;

import java.io.Serializable;

/**
 * Passcode rules; kept in the secure store inside the client policy, hence serializable.
 */
public class PasscodePolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean allowsFingerprint = true;
    private boolean hasDigit;
    private boolean hasLower;
    private boolean hasUpper;
    private boolean hasSpecial;
    private boolean isDigitsOnly;
    private int minLength = 8;
    private int minUniqueChars;
    private int retryLimit = 20;
    private boolean skipEnabled;

    /**
     * @return true when the passcode meets every rule of this policy.
     */
    public boolean validate(char[] passcode) {
        if (passcode == null || passcode.length < minLength) {
            return false;
        }
        boolean digit = false, lower = false, upper = false, special = false;
        java.util.Set<Character> unique = new java.util.HashSet<>();
        for (char c : passcode) {
            unique.add(c);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLowerCase(c)) {
                lower = true;
            } else if (Character.isUpperCase(c)) {
                upper = true;
            } else if (!Character.isLetter(c)) {
                special = true;
            }
        }
        if (isDigitsOnly && !digitsOnly(passcode)) {
            return false;
        }
        return (!hasDigit || digit) && (!hasLower || lower) && (!hasUpper || upper) && (!hasSpecial || special)
                && unique.size() >= minUniqueChars;
    }

    private static boolean digitsOnly(char[] passcode) {
        for (char c : passcode) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    public boolean allowsFingerprint() {
        return allowsFingerprint;
    }

    public void setAllowsFingerprint(boolean allowsFingerprint) {
        this.allowsFingerprint = allowsFingerprint;
    }

    public boolean hasDigit() {
        return hasDigit;
    }

    public void setHasDigit(boolean hasDigit) {
        this.hasDigit = hasDigit;
    }

    public boolean hasLower() {
        return hasLower;
    }

    public void setHasLower(boolean hasLower) {
        this.hasLower = hasLower;
    }

    public boolean hasUpper() {
        return hasUpper;
    }

    public void setHasUpper(boolean hasUpper) {
        this.hasUpper = hasUpper;
    }

    public boolean hasSpecial() {
        return hasSpecial;
    }

    public void setHasSpecial(boolean hasSpecial) {
        this.hasSpecial = hasSpecial;
    }

    public boolean isDigitsOnly() {
        return isDigitsOnly;
    }

    public void setIsDigitsOnly(boolean isDigitsOnly) {
        this.isDigitsOnly = isDigitsOnly;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMinUniqueChars() {
        return minUniqueChars;
    }

    public void setMinUniqueChars(int minUniqueChars) {
        this.minUniqueChars = minUniqueChars;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }
}
