package com.sap.cloud.mobile.flow.onboarding.oauth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.flow.onboarding.OAuthStepStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Token;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Tokens are keyed by URL host. They are kept in memory and written through to the SecureStore
 * once one is set. All access is guarded by SYNC.
 */
public class OAuthStepStoreImpl implements OAuthStepStore {

    private Hashtable<String, OAuth2Token> store = new Hashtable();
    private final Set<String> failedRemovals = new HashSet<>();
    private SecureStore secureStore;
    private OAuthHelper helper = new OAuthHelper();
    private final Object SYNC = new Object();

    /**
     * Sets the secure store instance and copies the tokens held in memory into it.
     *
     * @param secureStore the secure store instance to use
     * @throws SecureStoreException thrown if a token cannot be written to the store
     */
    @Override
    public void setSecureStore(SecureStore secureStore) throws SecureStoreException {
        if (secureStore == null) throw new IllegalArgumentException("Secure Store null");
        setSecureStoreInternal(secureStore);
    }

    /**
     * This form skips the null check. Tokens stored earlier are copied in now. If a put fails
     * partway, the store stays set and the entries already copied remain.
     */
    void setSecureStoreInternal(SecureStore secureStore) throws SecureStoreException {
        synchronized (SYNC) {
            this.secureStore = secureStore;
            persist();
        }
    }

    /**
     * Stores the OAuth token in memory and, if set, in the SecureStore.
     *
     * @param token token to be stored
     * @param url   url whose host is used as the key in the store
     */
    @Override
    public void storeToken(@NonNull OAuth2Token token, @NonNull String url) {
        String key = key(url);
        synchronized (SYNC) {
            // The in-memory copy is written first, so a failed secure write still leaves the token
            // readable.
            store.put(key, token);
            failedRemovals.remove(key);
            if (secureStore != null) {
                try {
                    secureStore.put(key, token);
                } catch (SecureStoreException se) {
                    // ignore exception
                }
            }
        }
    }

    /**
     * Gets the OAuth token stored for the url.
     *
     * @param url url whose host is the key to the OAuth token in the store
     * @return the OAuth token associated with the key.
     */
    @Override
    @Nullable
    public OAuth2Token getToken(@NonNull String url) {
        String key = key(url);
        OAuth2Token token;
        synchronized (SYNC) {
            // The in-memory copy is read first. On a miss, the secure store is used unless a
            // secure removal of the key failed.
            token = store.get(key);
            if (token == null && secureStore != null && !failedRemovals.contains(key)) {
                try {
                    token = (OAuth2Token) secureStore.get(key);
                } catch (SecureStoreException se) {
                    token = null;
                }
            }
        }
        return token;
    }

    /**
     * Deletes the token stored for the url.
     *
     * @param url url whose host is the key to the OAuth token in the store
     */
    @Override
    public void deleteToken(@NonNull String url) {
        String key = key(url);
        synchronized (SYNC) {
            if (secureStore != null) {
                try {
                    secureStore.remove(key);
                } catch (SecureStoreException ignore) {
                    failedRemovals.add(key);
                }
            }
            // The token is removed from memory even when the secure removal throws.
            store.remove(key);
        }
    }

    private void persist() throws SecureStoreException {

        for (Map.Entry<String, OAuth2Token> e : store.entrySet()) {
            secureStore.put(e.getKey(), e.getValue());
        }
    }


    /**
     * Only the host counts, so URLs differing only in path or scheme share one token. A URL
     * without a host gives a null key, which Hashtable rejects with NullPointerException.
     */
    private String key(String url) {
        return helper.getUri(url) == null ? null : helper.getUri(url).getHost();
    }
}
