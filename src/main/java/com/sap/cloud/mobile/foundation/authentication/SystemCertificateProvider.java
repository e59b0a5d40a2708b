package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CertificateProvider that prompts for certificates using {@link
 * android.security.KeyChain#choosePrivateKeyAlias(Activity, KeyChainAliasCallback, String[],
 * Principal[], String, int, String)}. The first time this is called, a dialog prompt will appear for
 * the user to select which alias to use. This class can optionally store the chosen alias, and so,
 * future requests will use that alias instead of prompting the user with a
 * dialog.
 */
public class SystemCertificateProvider implements CertificateProvider {

    /**
     * Every certificate request is handled one at a time under this single permit. Each path must
     * end in ignore() or proceed(), which release it; a path that returns without either makes the
     * next request wait forever.
     */
    private static Logger sLogger = LoggerFactory.getLogger(SystemCertificateProvider.class);

    private final Semaphore semaphore = new Semaphore(1);

    @Nullable
    final AliasStore aliasStore;

    /**
     * Creates an instance without storing aliases.
     */
    public SystemCertificateProvider() {
        this.aliasStore = null;
    }

    /**
     * Creates an instance that stores aliases chosen by the user for future requests.
     *
     * @param aliasStore where to store the alias.
     */
    public SystemCertificateProvider(@Nullable AliasStore aliasStore) {
        this.aliasStore = aliasStore;
    }

    @Override
    public void clear(@NonNull String host, int port) {
        if (aliasStore != null) {
            // A null alias deletes the stored entry for this host and port, so the next request
            // for that server prompts the user again.
            aliasStore.saveAlias(host, port, null);
        }
    }

    @Override
    public void clear() {
        if (aliasStore != null) {
            aliasStore.clear();
        }
    }

    @Override
    public void onCertificateRequest(@NonNull final CertificateRequest request) {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            sLogger.error("Unable to handle certificate request", e);
            Thread.currentThread().interrupt();
            request.ignore();
            return;
        }
        // Stored aliases are keyed by host and port, so the same host on another port gets its own
        // choice.
        String alias = aliasStore != null ? aliasStore.getAlias(request.getHost(), request.getPort()) : null;
        if (alias != null) {
            // The permit acquired above stays held here and is released by lookupKeyChainAlias
            // through proceed() or ignore().
            lookupKeyChainAlias(request, alias);
        } else {
            chooseKeyChainAlias(request);
        }
    }

    private void ignore(@NonNull CertificateRequest request) {
        sLogger.debug("Ignoring certificate request");
        request.ignore();
        semaphore.release();
    }

    private void proceed(
            @NonNull CertificateRequest request,
            @Nullable PrivateKey privateKey,
            @Nullable X509Certificate[] certChain) {
        sLogger.debug("Proceeding with certificate");
        request.proceed(privateKey, certChain);
        semaphore.release();
    }

    /**
     * Shows the system certificate picker. The permit stays held until the user picks or cancels,
     * so concurrent requests wait behind the dialog.
     */
    private void chooseKeyChainAlias(@NonNull final CertificateRequest request) {
        // The checks run in this order: the app-level UI permission first, then the foreground
        // state, then a live Activity, which the system picker needs to start.
        if (!AuthenticationUiCallbackManager.allowShowingUiToAuthenticate()) {
            sLogger.debug("AuthenticationUiCallback did not allow showing UI to authenticate the user.");
            ignore(request);
            return;
        }

        if (!AppLifecycleCallbackHandler.getInstance().isInForeground()) {
            sLogger.debug("Application is not in foreground; cannot show certificate picker UI.");
            ignore(request);
            return;
        }

        final Activity currentActivity = AppLifecycleCallbackHandler.getInstance().getActivity();
        if (currentActivity == null) {
            sLogger.error("No activity available for performing keychain lookup");
            ignore(request);
            return;
        }

        KeyChain.choosePrivateKeyAlias(currentActivity, new KeyChainAliasCallback() {
            @Override
            public void alias(@Nullable String alias) {
                // The system passes null when the user dismisses the picker or chooses no
                // certificate.
                if (alias == null) {
                    ignore(request);
                } else {
                    try {
                        PrivateKey privateKey = KeyChain.getPrivateKey(currentActivity, alias);
                        X509Certificate[] certChain = KeyChain.getCertificateChain(currentActivity, alias);

                        // The alias is saved only after both the key and the chain were read, so a
                        // failing alias is never stored.
                        if (aliasStore != null) {
                            aliasStore.saveAlias(request.getHost(), request.getPort(), alias);
                        }
                        proceed(request, privateKey, certChain);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        sLogger.error("Error while getting keychain alias", e);
                        ignore(request);
                    } catch (KeyChainException e) {
                        sLogger.error("Error while getting keychain alias", e);
                        ignore(request);
                    }
                }
            }
        }, request.getKeyTypes(), request.getPrincipals(), request.getHost(), request.getPort(), null);
    }

    /**
     * Uses a previously stored alias without showing UI. It still needs an Activity because the
     * KeyChain calls take a Context.
     */
    private void lookupKeyChainAlias(@NonNull final CertificateRequest request, @NonNull String alias) {
        Activity currentActivity = AppLifecycleCallbackHandler.getInstance().getActivity();
        if (currentActivity == null) {
            sLogger.error("No activity available for performing keychain lookup");
            ignore(request);
            return;
        }

        try {
            PrivateKey privateKey = KeyChain.getPrivateKey(currentActivity, alias);
            X509Certificate[] certChain = KeyChain.getCertificateChain(currentActivity, alias);
            proceed(request, privateKey, certChain);
        } catch (InterruptedException e) {
            sLogger.error("Interrupted while waiting for certificate chain", e);
            Thread.currentThread().interrupt();
            ignore(request);
        } catch (KeyChainException e) {
            sLogger.error("Error while looking up key chain alias", e);

            // The stored alias could not be used, so it is dropped and the user is asked
            // to choose a certificate again.
            if (aliasStore != null) {
                clear(request.getHost(), request.getPort());
            }
            // No release here. chooseKeyChainAlias ends in proceed() or ignore(), and that
            // releases the permit acquired for this request.
            chooseKeyChainAlias(request);
        }
    }

    /**
     * Store for saving aliases chosen by users when handling certificate requests.
     */
    public interface AliasStore {

        /**
         * Save an alias for the provided host and port configuration.
         *
         * @param host  the host.
         * @param port  the port.
         * @param alias the alias, may be null to delete the host and port configuration.
         */
        void saveAlias(@NonNull String host, int port, @Nullable String alias);

        /**
         * Retrieve the saved alias.
         *
         * @param host the host.
         * @param port the port.
         * @return the saved alias or null if the configuration was not saved.
         */
        @Nullable
        String getAlias(@NonNull String host, int port);

        /**
         * Removes all entries.
         */
        void clear();
    }
}
