package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.foundation.authentication.OAuth2TokenStore;

/**
 *  An interface to manage access to OAuth2TokenStore, in a secure manner.
 *
 */
public interface OAuthStepStore extends OAuth2TokenStore {


    /**
     * Sets the secure store
     *
     * @param secureStore Secure store to use.
     * @throws SecureStoreException
     */
    void setSecureStore(SecureStore secureStore) throws SecureStoreException;



}
