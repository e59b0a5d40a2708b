package com.sap.cloud.mobile.foundation.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class for the AuthenticationUiCallback allowing clients to provide an implementation
 * of the interface to define whether it is appropriate at times for framework clients or
 * subordinate components to display authentication UIs.
 */
public class AuthenticationUiCallbackManager
{
    private static Logger sLogger = LoggerFactory.getLogger(AuthenticationUiCallbackManager.class);

    private static AuthenticationUiCallback sAuthenticationUiCallback = null;

    private static AuthenticationUiCallback sDefaultAuthenticationUiCallback = new AuthenticationUiCallback() {
        @Override
        public boolean allowShowingUiToAuthenticate() {
            return true;
        }
    };

    private AuthenticationUiCallbackManager()
    {

    }

    @NonNull
    private static AuthenticationUiCallback getAuthenticationUiCallback()
    {
        if (sAuthenticationUiCallback != null)
        {
            sLogger.debug("getAuthenticationUiCallback returning a custom callback.");
            return sAuthenticationUiCallback;
        }
        else
        {
            sLogger.debug("getAuthenticationUiCallback returning the default callback.");
            return sDefaultAuthenticationUiCallback;
        }
    }

    /**
     * Sets the AuthenticationUiCallback instance that is used to determine when
     * it's appropriate to display UI to prompt for authentication from the user.
     *
     * @param authenticationUiCallback The AuthenticationUiCallback instance.
     *                                 Clients may provide an implementation of
     *                                 AuthenticationUiCallback or pass null to reset the callback.
     */
    public static void setAuthenticationUiCallback(@Nullable AuthenticationUiCallback authenticationUiCallback)
    {
        sLogger.debug("setAuthenticationUiCallback called.  Is callback null? " + (authenticationUiCallback == null));
        sAuthenticationUiCallback = authenticationUiCallback;
    }

    /**
     * Central method for providing an authoritative value for whether clients
     * should or shouldn't display UI to prompt the user to authenticate.
     *
     * @return True if UI may be shown to prompt the user to authenticate.
     */
    public static boolean allowShowingUiToAuthenticate()
    {
        return getAuthenticationUiCallback().allowShowingUiToAuthenticate();
    }
}
