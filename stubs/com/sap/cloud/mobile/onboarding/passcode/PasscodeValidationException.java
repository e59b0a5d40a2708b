// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeValidationException (not served by any
// registry), written from its callers: thrown by passcode action handlers when a passcode is refused.
package com.sap.cloud.mobile.onboarding.passcode;

/**
 * The passcode was refused; the passcode screen shows the message and asks again.
 */
public class PasscodeValidationException extends Exception {

    public PasscodeValidationException(String message) {
        super(message);
    }

    public PasscodeValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
