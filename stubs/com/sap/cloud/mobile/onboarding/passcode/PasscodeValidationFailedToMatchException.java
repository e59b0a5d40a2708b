// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationFailedToMatchException (not
// served by any registry), written from its callers: a wrong passcode, with the attempts that remain.
package com.sap.cloud.mobile.onboarding.passcode;

/**
 * The entered passcode does not open the store; {@link #getRemainingRetries()} attempts are left.
 */
public class PasscodeValidationFailedToMatchException extends PasscodeValidationException {

    private final int remainingRetries;

    public PasscodeValidationFailedToMatchException(String message, int remainingRetries, Throwable cause) {
        super(message, cause);
        this.remainingRetries = remainingRetries;
    }

    public int getRemainingRetries() {
        return remainingRetries;
    }
}
