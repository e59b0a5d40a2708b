// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.fingerprint.FingerprintException (not served by any
// registry), written from its callers: the failure the fingerprint screens report and put into a result intent.
package com.sap.cloud.mobile.onboarding.fingerprint;

/**
 * A fingerprint step failed (no permission, no cipher, a rejected unlock).
 */
public class FingerprintException extends Exception {

    public FingerprintException(String message) {
        super(message);
    }

    public FingerprintException(Throwable cause) {
        super(cause);
    }
}
