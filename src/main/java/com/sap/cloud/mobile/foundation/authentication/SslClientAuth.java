package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * The {@code SslClientAuth} utility class provides methods for dealing with SSL client authentication.
 *
 * It builds an {@link SSLSocketFactory} using the system default {@link TrustManager} and a
 * {@link DelegatingKeyManager}, which requests each client certificate individually from the given
 * {@link CertificateProvider}, passing the remote host and port.
 *
 * Provided credentials are cached per host and port; the cache can be cleared with the {@link #clear} methods.
 */
public class SslClientAuth {
    private final CertificateProvider certificateProvider;
    private final DelegatingKeyManager keyManager;
    private final SSLSocketFactory socketFactory;
    private final X509TrustManager trustManager;

    /**
     * Create an instance requesting client certificates from the given provider.
     * @param certificateProvider Provider of client certificates
     */
    public SslClientAuth(@NonNull CertificateProvider certificateProvider) {
        this.certificateProvider = certificateProvider;
        try {
            TrustManagerFactory trustManagerFactory
                    = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A single X509TrustManager is required because it is returned alongside the socket
            // factory for the OkHttp client.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            keyManager = new DelegatingKeyManager(certificateProvider);
            KeyManager[] keyManagers = new KeyManager[] {keyManager};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the delegating key manager is installed, so client certificates come solely
            // from the provider.
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // AssertionError is unchecked, so constructors and the static factories declare no
            // exception.
            throw new AssertionError(e); // The system has no TLS. Just give up.
        }
    }

    /**
     * Used by {@link OkHttpClient.Builder#sslSocketFactory(SSLSocketFactory, X509TrustManager)}
     */
    @NonNull
    public SSLSocketFactory getSslSocketFactory() {
        return socketFactory;
    }

    /**
     * Used by {@link OkHttpClient.Builder#sslSocketFactory(SSLSocketFactory, X509TrustManager)}
     */
    @NonNull
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * Clears the cached credentials for the given host and port.
     * @param host Host which shouldn't have cached credentials
     * @param port Port to which the credentials belong
     */
    public void clear(@NonNull String host, int port) {
        // Clears both caches. Otherwise the provider could serve stale credentials even after the
        // key manager forgets them.
        keyManager.clear(host, port);
        certificateProvider.clear(host, port);
    }

    /**
     * Clears all cached credentials.
     */
    public void clear() {
        keyManager.clear();
        certificateProvider.clear();
    }

    /**
     * Get the private key already used for certificate for certain session. Only makes sense after successful authentication
     * @param host Host that needs authentication
     * @param port Port for authentication
     * @return The private key provided by {@link CertificateProvider}
     */
    @Nullable
    public PrivateKey getSessionPrivateKey(@NonNull String host, int port) {
        // The alias is the cache key, for example "example.com:443". The result is null when
        // nothing is cached for that host and port.
        return keyManager.getPrivateKey(keyManager.getCacheKey(host, port));
    }

    /**
     * Get the certificate already set up for certain session. Only makes sense after successful authentication
     * @param host Host that needs authentication
     * @param port Port for authentication
     * @return The certificate chain provided by {@link CertificateProvider}
     */
    @Nullable
    public X509Certificate[] getSessionCertificate(@NonNull String host, int port) {
        return keyManager.getCertificateChain(keyManager.getCacheKey(host, port));
    }

    /**
     * Create a {@code SslClientAuth} with {@link SystemCertificateProvider}
     */
    @NonNull
    public static SslClientAuth system() {
        return new SslClientAuth(new SystemCertificateProvider());
    }

    /**
     * Create a {@code SslClientAuth} with {@link SystemCertificateProvider} using the given alias store
     */
    @NonNull
    public static SslClientAuth system(@Nullable SystemCertificateProvider.AliasStore aliasStore) {
        return new SslClientAuth(new SystemCertificateProvider(aliasStore));
    }

    /**
     * Answers client certificate requests by asking the provider once per host and port and
     * caching the answer. The alias it returns is the cache key itself.
     */
    private static class DelegatingKeyManager extends X509ExtendedKeyManager {
        /**
         * Keyed by "host:port". Entries stay until one of the clear methods removes them.
         */
        private final HashMap<String, Pair<PrivateKey, X509Certificate[]>> authCache = new HashMap<>();
        private final CertificateProvider provider;

        public DelegatingKeyManager(@NonNull CertificateProvider provider) {
            this.provider = provider;
        }

        public void clear() {
            synchronized (authCache) {
                authCache.clear();
            }
        }

        public void clear(@NonNull String host, int port) {
            synchronized (authCache) {
                authCache.remove(getCacheKey(host, port));
            }
        }

        @NonNull
        private String getCacheKey(@NonNull String host, int port) {
            return host + ":" + port;
        }

        @Nullable
        private Pair<PrivateKey, X509Certificate[]> requestCertificate(@Nullable String[] keyTypes, @Nullable Principal[] issuers, @NonNull String host, int port) {
            Pair[] result = new Pair[1];
            CountDownLatch latch = new CountDownLatch(1);
            CertificateRequestCallback callback = new CertificateRequestCallback() {
                @Override
                public void proceed(@Nullable PrivateKey key, @Nullable X509Certificate[] certificate) {
                    // proceed always yields a non-null pair, even with a null key or chain, so
                    // that answer is cached.
                    result[0] = Pair.create(key, certificate);
                    latch.countDown();
                }

                @Override
                public void ignore() {
                    latch.countDown();
                }
            };
            provider.onCertificateRequest(new CertificateRequest(callback, keyTypes, issuers, host, port));
            try {
                latch.await();
                return result[0];
            } catch (InterruptedException e) {
                // Blocking certificate request should not be interrupted.
                Thread.currentThread().interrupt();
                return null;
            }
        }

        @Nullable
        @Override
        public synchronized String chooseClientAlias(@NonNull String[] keyTypes, @Nullable Principal[] issuers, @Nullable Socket socket) {
            // Get hostname and port from the socket

            if (socket != null) {
                // The key uses the host name the socket reports, so one server reached under two
                // names is cached twice.
                String host = socket.getInetAddress().getHostName();
                int port = socket.getPort();
                String key = getCacheKey(host, port);
                // A cached answer is reused without asking the provider again.
                synchronized (authCache) {
                    if (authCache.containsKey(key)) {
                        return key;
                    }
                }
                Pair<PrivateKey, X509Certificate[]> result = requestCertificate(keyTypes, issuers, host, port);
                if (result != null) {
                    synchronized (authCache) {
                        authCache.put(key, result);
                    }
                    return key;
                }
            }
            // A null socket or an ignored request returns null, and the handshake proceeds without
            // a client certificate.
            return null;
        }

        @Nullable
        @Override
        public X509Certificate[] getCertificateChain(@NonNull String alias) {
            Pair<PrivateKey, X509Certificate[]> result;
            synchronized (authCache) {
                result = authCache.get(alias);
            }
            if (result != null) {
                return result.second;
            }
            return null;
        }

        @Nullable
        @Override
        public PrivateKey getPrivateKey(@NonNull String alias) {
            Pair<PrivateKey, X509Certificate[]> result;
            synchronized (authCache) {
                result = authCache.get(alias);
            }
            if (result != null) {
                return result.first;
            }
            return null;
        }

        @NonNull
        @Override
        public final String[] getClientAliases(@Nullable String keyType, @Nullable Principal[] principals) {
            // Only client-side alias selection for a socket is supported. Server aliases and alias
            // listing throw.
            throw new UnsupportedOperationException();
        }

        @NonNull
        @Override
        public final String chooseServerAlias(@Nullable String keyType, @Nullable Principal[] principals, @Nullable Socket socket) {
            throw new UnsupportedOperationException();
        }

        @NonNull
        @Override
        public final String[] getServerAliases(@Nullable String keyType, @Nullable Principal[] principals) {
            throw new UnsupportedOperationException();
        }

    }
}
