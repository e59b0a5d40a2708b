// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.fingerprint.FingerprintFragment (not served by any
// registry), written from its callers: the fingerprint screens' task fragment, which also keeps the cipher that the
// action handler hands out for the sensor's crypto object.
package com.sap.cloud.mobile.onboarding.fingerprint;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

import javax.crypto.Cipher;

/**
 * Retained task fragment of the fingerprint activities; being retained, the cipher survives a configuration change.
 */
public class FingerprintFragment extends ActionHandlerTaskFragment {

    private Cipher cipher;

    public Cipher getCipher() {
        return cipher;
    }

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }
}
