package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.foundation.authentication.OAuth2Token;

import java.io.IOException;

/**
 * An interface allowing the client to obtain an {@link OAuth2Token}.
 */

public interface Authenticator {




    /**
     * Failures to obtain a token are reported as IOException.
     */
    OAuth2Token authenticate() throws IOException;



}
