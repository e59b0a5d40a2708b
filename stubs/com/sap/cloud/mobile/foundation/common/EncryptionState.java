// Stand-in for the SAP SDK's missing EncryptionState: how the encryption key of an alias is held
// (see EncryptionUtil).
package com.sap.cloud.mobile.foundation.common;

public enum EncryptionState {
    /** No key yet for the alias. */
    INIT,
    /** A key that can be read without a passcode. */
    NO_PASSCODE,
    /** A key that only the passcode opens. */
    PASSCODE_ONLY,
    /** A key that the passcode or the biometric cipher opens. */
    PASSCODE_BIOMETRIC
}
