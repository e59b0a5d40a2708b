// Stand-in for the SAP SDK's missing OtpProcessor interface, written from OtpInterceptor (its caller)
// and OtpWebViewProcessor (its implementation).
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.WorkerThread;

import java.io.IOException;

public interface OtpProcessor {
    /** Runs the one-time-passcode challenge; blocks until done; throws when it did not succeed. */
    @WorkerThread
    void authenticate() throws IOException;

    /** Ends a running challenge. */
    void cancelAuthentication();
}
