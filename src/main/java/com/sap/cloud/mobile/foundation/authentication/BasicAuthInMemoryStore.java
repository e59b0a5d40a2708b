/*
 * Keeps basic auth credentials in a HashMap keyed by origin and realm, so they last only as long
 * as this object. Every public method is synchronized on the instance, so concurrent store, lookup
 * and delete calls share one consistent map. Storing again under the same origin and realm
 * replaces the earlier array.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

/**
 * In-memory store implementation of the BasicAuthCredentialStore. This provides in-memory (volatile)
 * persistence only.
 */
public class BasicAuthInMemoryStore implements BasicAuthCredentialStore
{
    private HashMap<String, String[]> storedCredentials;

    public BasicAuthInMemoryStore()
    {
        storedCredentials = new HashMap<>();
    }

    @Override
    public synchronized void storeCredential(@NonNull String origin, @NonNull String realm,
        @NonNull String[] credential) {
        storedCredentials.put(makeKey(origin, realm), credential);
    }

    @Nullable
    @Override
    public synchronized String[] getCredential(@NonNull String origin,
        @NonNull String realm) {
        return storedCredentials.get(makeKey(origin, realm));
    }

    @Override
    public synchronized void deleteCredential(@NonNull String origin, @NonNull String realm)
    {
        storedCredentials.remove(makeKey(origin, realm));
    }

    @Override
    public synchronized void deleteAllCredentials() {
        storedCredentials.clear();
    }

    @NonNull
    private String makeKey(@Nullable String origin, @Nullable String realm) {
        return origin + "::" + realm;
    }
}
