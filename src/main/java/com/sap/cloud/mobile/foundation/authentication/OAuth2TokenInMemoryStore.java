/*
 * Keeps tokens in a HashMap held only in memory, keyed by the host part of the endpoint URL rather
 * than the full URL. Store, get and delete for two URLs on the same host therefore act on one
 * entry. A URL with no host yields a null key, which the map accepts, so all such URLs share that
 * entry.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

public class OAuth2TokenInMemoryStore implements OAuth2TokenStore {
    public OAuth2TokenInMemoryStore() {
        tokenMap = new HashMap<>();
    }

    @Override
    public void storeToken(@NonNull OAuth2Token token, @NonNull String url) {
        tokenMap.put(key(url), token);
    }

    @Override
    public @Nullable
    OAuth2Token getToken(@NonNull String url) {
        return tokenMap.get(key(url));
    }

    @Override
    public void deleteToken(@NonNull String url) {
        tokenMap.remove(key(url));
    }

    private String key(@NonNull String url) {
        return Uri.parse(url).getHost();
    }

    HashMap<String, OAuth2Token> tokenMap;
}
