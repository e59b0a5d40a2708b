package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Stores information about a request to challenge a client certificate, and allows callbacks
 * to proceed or ignore the connection attempt by presenting a certificate.
 *
 */
public class CertificateRequest {
    /**
     * Each answer only forwards to this callback. The request keeps no state of its own, so every
     * call to proceed or ignore, even a repeat, reaches the callback.
     */
    private final CertificateRequestCallback callback;
    private final String[] keyTypes;
    private final Principal[] principals;
    private final String host;
    private final int port;
    
    CertificateRequest(@NonNull CertificateRequestCallback callback,
                       @Nullable String[] keyTypes,
                       @Nullable Principal[] principals,
                       @NonNull String host,
                       int port) {
        this.callback = callback;
        if (keyTypes != null) {
            // Copy passed keyTypes to ensure immutability
            this.keyTypes = keyTypes.clone();
        }
        else { this.keyTypes = null; }
        if (principals != null) {
            // Copy passed principals to ensure immutability
            this.principals = principals.clone();
        }
        else { this.principals = null; }
        this.host = host;
        this.port = port;
    }
    
    /**
     * Returns a copy of the OpenSSL, text form, of the public key types acceptable to the server, or null if any key type is acceptable.
     * @return an array of public key types, or null
     */
    @Nullable
    public String[] getKeyTypes() {
        // The array is copied on the way out as well as on the way in, so a caller who edits the
        // returned array changes nobody else's view. Null stays null and means any key type.
        return keyTypes != null ? keyTypes.clone() : null;
    }

    /**
     * Returns a copy of the list of acceptable certificate issuers for the certificate matching the client's public key, or null if there are no restrictions.
     * @return a list of certificate issuers, or null
     */
    @Nullable
    public Principal[] getPrincipals() {
        // Null means there is no issuer restriction, which is different from an empty array.
        return principals != null ? principals.clone() : null;
    }

    /**
     * Returns host name of the server requesting a certificate.
     * @return host name of the server requesting a certificate
     */
    @NonNull
    public String getHost() {
        return host;
    }

    /**
     * Returns the port number of the server requesting a certificate.
     * @return port number of the server requesting a certificate
     */
    public int getPort() {
        return port;
    }
    
    /**
     * Proceed with a connection attempt, by presenting a client certificate.
     *
     * @param privateKey private key associated with the chain
     * @param certChain certificate chain
     *
     */
    public void proceed(@Nullable PrivateKey privateKey,
                        @Nullable X509Certificate[] certChain) {
        // Both arguments may be null. They reach the callback without any check.
        callback.proceed(privateKey, certChain);
    }

    /**
     * Ignores a connection attempt, indicating to the useragent that a certificate should not be presented to the server.
     */
    public void ignore() {
        callback.ignore();
    }
}
