package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.foundation.authentication.BasicAuthCredentialStore;

/**
 *  An interface to manage access to the basic authentication credentials, in a secure manner by some implementations.
 */


public interface BasicAuthStepStore extends BasicAuthCredentialStore {


    /**
     * Sets the secure store
     *
     * @param secureStore Secure store to use.
     * @throws SecureStoreException
     */

    public void setSecureStore(SecureStore secureStore) throws SecureStoreException;
}
