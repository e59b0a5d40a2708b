package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.Nullable;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Receives the answer to a {@link CertificateRequest}.
 *
 */
interface CertificateRequestCallback {
    /**
     *
     * Indicates that a client certificate should be presented to the server.
     *
     * @param privateKey private key associated with the chain
     * @param certChain certificate chain
     *
     */
    void proceed(@Nullable PrivateKey privateKey, @Nullable X509Certificate[] certChain);

    /**
     * Indicates that a certificate should not be presented to the server.
     *
     */
    void ignore();
}
