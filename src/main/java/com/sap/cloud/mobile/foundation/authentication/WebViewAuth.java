/*
 * Holds one static certificate provider that WebViewActivity reads on each client certificate
 * request; while it is null, the WebView's default handling applies.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.Nullable;

class WebViewAuth {

    private static CertificateProvider sCertificateProvider;

    private WebViewAuth() {}

    @Nullable
    public static CertificateProvider getCertificateProvider() {
        return sCertificateProvider;
    }

    public static void setCertificateProvider(@Nullable CertificateProvider certificateProvider) {
        sCertificateProvider = certificateProvider;
    }
}
