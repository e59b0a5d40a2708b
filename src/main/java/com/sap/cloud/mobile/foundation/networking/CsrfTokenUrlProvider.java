package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An interface for CSRF url provider providing logic that maps incoming data URLs to token URLs.
 */
interface CsrfTokenUrlProvider {

    /**
     * This method is called by {@link CsrfTokenInterceptor} to resolve the CSRF token URL for the given URL.
     */
    public @Nullable String getTokenUrl(@NonNull String url);
}
