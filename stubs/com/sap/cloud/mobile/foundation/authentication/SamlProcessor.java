// Stand-in for the SAP SDK's missing SamlProcessor interface, written from SamlInterceptor (its caller)
// and SamlWebViewProcessor (its implementation).
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.WorkerThread;

import java.io.IOException;

public interface SamlProcessor {
    /** Runs the SAML sign-in; blocks until done; throws when it did not succeed. */
    @WorkerThread
    void authenticate() throws IOException;

    /** Ends a running sign-in. */
    void cancelAuthentication();
}
