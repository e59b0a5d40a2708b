package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An interface for a custom store interface for CSRF token persistence.
 */
interface CsrfTokenStore {

    /**
     * This method is called by {@link CsrfTokenInterceptor} to store a token at a given token URL.
     *
     * @param token    CSRF token to store.
     * @param tokenUrl URL used to obtain the CSRF token.
     */
    public void setToken(@NonNull String token, @NonNull String tokenUrl);

    /**
     * This method is called by {@link CsrfTokenInterceptor} to retrieve a token at a given token URL.
     *
     * @param tokenUrl URL used to obtain the CSRF token.
     * @return The CSRF token, or {@code null} if none is stored.
     */
    public @Nullable String getToken(@NonNull String tokenUrl);

    /**
     * This method is called by {@link CsrfTokenInterceptor} to delete a token at a given token URL.
     *
     * @param tokenUrl URL used to obtain the CSRF token.
     */
    public void deleteToken(@NonNull String tokenUrl);
}
