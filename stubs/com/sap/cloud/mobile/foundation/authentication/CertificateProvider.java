// Stand-in for the SAP SDK's missing CertificateProvider interface, written from its callers
// (SslClientAuth, WebViewActivity) and its implementation SystemCertificateProvider.
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;

public interface CertificateProvider {
    /**
     * Asked for a client certificate; answers through the request's proceed or ignore.
     */
    void onCertificateRequest(@NonNull CertificateRequest request);

    /** Forgets the certificate chosen for the given host and port. */
    void clear(@NonNull String host, int port);

    /** Forgets every chosen certificate. */
    void clear();
}
