package com.sap.cloud.mobile.onboarding.fingerprint;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.ActionHandler;

import javax.crypto.Cipher;

/**
 * Interface to be implemented in the onboarding app
 * for actions specific to fingerprint default implementation.
 */
public interface FingerprintActionHandler extends ActionHandler {

    /**
     * Handle the fallback when the user chooses not to use the fingerprint.
     *
     * @param fragment the calling {@link Fragment}
     * @throws InterruptedException
     */
    void fallback(Fragment fragment) throws InterruptedException;

    /**
     * Check the passcode.
     *
     * @param fragment the calling {@link Fragment}
     * @param cipher the {@link Cipher} of the successful fingerprint authentication
     * @throws InterruptedException
     * @throws FingerprintException
     */
    void startDone(Fragment fragment, Cipher cipher) throws InterruptedException, FingerprintException;

    /**
     * Reset the passcode.
     *
     * @param fragment the calling {@link Fragment}
     * @throws InterruptedException
     */
    void shouldResetPasscode(Fragment fragment) throws InterruptedException;

    /**
     * Provide the {@link Cipher} used for the fingerprint authentication.
     *
     * @param fragment the calling {@link Fragment}
     * @return the cipher
     * @throws InterruptedException
     * @throws FingerprintException
     */
    Cipher getCipher(Fragment fragment) throws InterruptedException, FingerprintException;
}
