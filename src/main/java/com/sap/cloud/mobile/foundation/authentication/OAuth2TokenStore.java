/*
 * Contract for saving, looking up and removing an OAuth 2 token by endpoint URL; getToken returns
 * null when nothing is stored.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OAuth2TokenStore
{
    void storeToken(@NonNull OAuth2Token token, @NonNull String endpointUrl);

    @Nullable OAuth2Token getToken(@NonNull String endpointUrl);

    void deleteToken(@NonNull String endpointUrl);
}
