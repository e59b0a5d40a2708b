package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Store interface which defines four methods to store, retreive and delete the basic auth credentials.
 */
public interface BasicAuthCredentialStore
{
    void storeCredential(@NonNull String origin, @NonNull String realm, @NonNull String[] credential);

    @Nullable
    String[] getCredential(@NonNull String origin, @NonNull String realm);

    void deleteCredential(@NonNull String origin, @NonNull String realm);

    void deleteAllCredentials();
}
