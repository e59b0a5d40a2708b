// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.passcode.PasscodeInputMode (not served by any registry),
// written from its callers: what a passcode handed to PasscodeActionHandler.shouldTryPasscode is for.
package com.sap.cloud.mobile.onboarding.passcode;

/**
 * CREATE: a new passcode (set and confirmed); CHANGE: the replacing passcode of a change; MATCH: unlock with the
 * current passcode; MATCHFORCHANGE: the current passcode, entered before a change.
 */
public enum PasscodeInputMode {
    CREATE,
    CHANGE,
    MATCH,
    MATCHFORCHANGE
}
