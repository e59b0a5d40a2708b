// Stand-in for the SAP SDK's missing AuthenticationUiCallback: the application's answer to whether
// an authentication processor may show UI; written from AuthenticationUiCallbackManager's use of it.
package com.sap.cloud.mobile.foundation.authentication;

public interface AuthenticationUiCallback {
    /**
     * @return true when an authentication processor may show UI to the user now.
     */
    boolean allowShowingUiToAuthenticate();
}
