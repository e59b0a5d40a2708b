/*
 * Binds one store name and one key alias, and drives a SecureStore and EncryptionUtil together for
 * that alias. buildApplicationStore must run first, because it creates both the wrapper and the
 * store that the open, biometric and reset methods use. Each open path gets key bytes from
 * EncryptionUtil, either from a new passcode, an existing passcode, a fingerprint cipher or no
 * passcode. It hands them to the private openStore(byte[]), which opens the store only if it is
 * closed and always zeroes the key. SecureStoreImpl converts the key-value store's checked
 * exceptions into SecureStoreException.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.flow.onboarding.SecureStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.common.EncryptionState;
import com.sap.cloud.mobile.foundation.common.EncryptionUtil;
import com.sap.cloud.mobile.foundation.securestore.BackingStoreException;
import com.sap.cloud.mobile.foundation.securestore.FileClosedException;
import com.sap.cloud.mobile.foundation.securestore.FileMissingException;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * A wrapper for the SecureKeyValueStore and EncryptionUtil.
 */
class SecureStoreManager {

    /**
     * Store file name, passed to SecureKeyValueStore when the store is built.
     */
    private final String APP_SECURE_STORE_NAME;
    /**
     * Single key alias shared by every EncryptionUtil call in this class.
     */
    private final String APP_SECURE_STORE_PCODE_ALIAS;
    /**
     * Stays null until buildApplicationStore or changePasscode assigns it; the open, biometric and
     * reset methods dereference it without a check.
     */
    private EncryptionUtilWrapper encryptionUtilWrapper;
    private SecureStore secureStore;

    /**
     * @param secureStoreName is the name of the secure store.
     * @param alias is the alias of the store's encryption key.
     */
    SecureStoreManager(String secureStoreName, String alias) {
        APP_SECURE_STORE_NAME = secureStoreName;
        APP_SECURE_STORE_PCODE_ALIAS = alias;
    }

    /**
     * Uses the application context, so the store does not hold on to the Context that was passed
     * in.
     */
    void buildApplicationStore(Context applicationContext) {
        encryptionUtilWrapper = getEncryptionUtilWrapper();
        secureStore = new SecureStoreImpl(applicationContext.getApplicationContext(), APP_SECURE_STORE_NAME);
    }

    SecureStore getSecureStore() {
        return secureStore;
    }

    /**
     * Assigns a fresh wrapper first, so a passcode change works even before buildApplicationStore
     * has run.
     */
    void changePasscode(char[] existingPasscode, char[] newPasscode) throws EncryptionError {
        encryptionUtilWrapper = getEncryptionUtilWrapper();
        encryptionUtilWrapper.changePasscode(APP_SECURE_STORE_PCODE_ALIAS, existingPasscode, newPasscode);
    }

    /**
     * Package-private and non-final, so a same-package subclass can supply a different wrapper to
     * every caller here.
     */
    EncryptionUtilWrapper getEncryptionUtilWrapper() {
        return new EncryptionUtilWrapper();
    }

    /**
     * Uses a fresh wrapper rather than the field, so it does not depend on buildApplicationStore.
     */
    Cipher getCipher() throws EncryptionError {
        return getEncryptionUtilWrapper().getCipher(APP_SECURE_STORE_PCODE_ALIAS);
    }

    /**
     * Enables the passcode and opens the store with the key derived from it.
     */
    void openStore(@NonNull char[] newPasscode) throws EncryptionError, SecureStoreException {
        Objects.requireNonNull(newPasscode);
        // Throws NullPointerException if buildApplicationStore has not run.
        Objects.requireNonNull(this.secureStore);

        try {
            // The passcode is enabled on the alias before the key is fetched with that same
            // passcode, since the key lookup uses the just-set passcode.
            this.encryptionUtilWrapper.enablePasscode(APP_SECURE_STORE_PCODE_ALIAS, newPasscode);
            byte[] key = this.encryptionUtilWrapper.getEncryptionKey(APP_SECURE_STORE_PCODE_ALIAS, newPasscode);
            openStore(key);
        } catch (IllegalStateException ex) {
            // Only IllegalStateException is wrapped; EncryptionError from either call propagates
            // unchanged.
            throw new SecureStoreException("Enable passcode failed", ex);
        } finally {
            // Overwrites the caller's array even on failure, which is why callers that still need
            // the passcode pass a copy.
            Arrays.fill(newPasscode, ' ');
        }
    }

    /**
     * Opens the store while its encryption key has no passcode.
     */
    void openStore() throws EncryptionError, SecureStoreException {

        Objects.requireNonNull(this.secureStore);

        EncryptionState encryptionState = this.encryptionUtilWrapper.getState(APP_SECURE_STORE_PCODE_ALIAS);
        // Only a key without a passcode, or one still in its initial state, can be read here. A
        // passcode-protected alias, for example, is rejected before any key is requested.
        if (!EnumSet.of(EncryptionState.NO_PASSCODE, EncryptionState.INIT).contains(encryptionState)) {
            throw new SecureStoreException("Expected application store state NO_PASSCODE or INIT but got " + encryptionState, null);
        }

        byte[] key = this.encryptionUtilWrapper.getEncryptionKey(APP_SECURE_STORE_PCODE_ALIAS);
        openStore(key);
    }

    private void openStore(@NonNull byte[] key) throws SecureStoreException {
        Objects.requireNonNull(key);
        try {
            // When the store is already open the key is not used, but the finally block still
            // zeroes it.
            if (!secureStore.isOpen()) {
                // the store can be opened only one time
                this.secureStore.open(key);
            }
        } finally {
            // Runs even when open throws, so key bytes never outlive this call.
            Arrays.fill(key, (byte) 0x0);
        }
    }

    void enableBiometric(@NonNull char[] passcode, @NonNull Cipher cipher) throws EncryptionError {
        encryptionUtilWrapper.enableBiometric(APP_SECURE_STORE_PCODE_ALIAS, passcode, cipher);
    }

    void disableBiometric(@NonNull char[] passcode) throws EncryptionError {
        encryptionUtilWrapper.disableBiometric(APP_SECURE_STORE_PCODE_ALIAS, passcode);
    }

    /**
     * Deletes the store and the encryption key.
     */
    void resetStore(Context ctx) throws EncryptionError {
        // The store is deleted before the key alias, using the application context.
        this.secureStore.deleteStore(ctx.getApplicationContext());
        this.encryptionUtilWrapper.delete(APP_SECURE_STORE_PCODE_ALIAS);
    }

    /**
     * This reopens the on boarded application store.
     */
    void reopenStore(char[] passcode) throws EncryptionError, SecureStoreException {
        Objects.requireNonNull(passcode);
        Objects.requireNonNull(secureStore);
        // Reads the key with an existing passcode; unlike openStore(char[]), the passcode is not
        // enabled here.
        byte[] key = this.encryptionUtilWrapper.getEncryptionKey(APP_SECURE_STORE_PCODE_ALIAS, passcode);
        openStore(key);
    }

    /**
     * Opens the on boarded application store using a provide cipher.
     *
     * @param cipher is the from the onboarded fingerprint cipher store.
     */
    void reopenStore(Cipher cipher) throws EncryptionError, SecureStoreException {
        Objects.requireNonNull(cipher);
        Objects.requireNonNull(secureStore);
        // The cipher must come from a successful fingerprint authentication for the key lookup to
        // succeed.
        byte[] key = this.encryptionUtilWrapper.getEncryptionKey(APP_SECURE_STORE_PCODE_ALIAS, cipher);
        openStore(key);
    }

    /**
     * Wraps EncryptionUtil.
     */
    static class EncryptionUtilWrapper {

        /**
         * Each method forwards directly to the static EncryptionUtil method of the same name, so
         * the manager's encryption calls all go through one replaceable object.
         */
        EncryptionState getState(String alias) {
            return EncryptionUtil.getState(alias);
        }

        byte[] getEncryptionKey(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError {
            return EncryptionUtil.getEncryptionKey(alias, passcode);
        }

        byte[] getEncryptionKey(@NonNull String alias, @NonNull Cipher cipher) throws EncryptionError {
            return EncryptionUtil.getEncryptionKey(alias, cipher);
        }

        Cipher getCipher(@NonNull String alias) throws EncryptionError {
            return EncryptionUtil.getCipher(alias);
        }

        byte[] getEncryptionKey(@NonNull String alias) throws EncryptionError{
            return EncryptionUtil.getEncryptionKey(alias);
        }

        void enablePasscode(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError{
            EncryptionUtil.enablePasscode(alias, passcode);
        }

        void delete(@NonNull String alias) throws EncryptionError {
            EncryptionUtil.delete(alias);
        }

        void changePasscode(@NonNull String alias, @NonNull char[] oldPasscode, @NonNull char[] newPasscode) throws EncryptionError {
            EncryptionUtil.changePasscode(alias, oldPasscode, newPasscode);
        }

        void disableBiometric(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError {
            EncryptionUtil.disableBiometric(alias, passcode);
        }

        void enableBiometric(@NonNull String alias, @NonNull char[] passcode, Cipher cipher) throws EncryptionError {
            EncryptionUtil.enableBiometric(alias, passcode, cipher);
        }

    }

    /**
     * A SecureStore backed by a SecureKeyValueStore.
     */
    public static class SecureStoreImpl implements SecureStore {

        /**
         * Every SecureStore call is delegated to this one instance.
         */
        private SecureKeyValueStore secureStore;

        /**
         * alias is used as the store name; buildApplicationStore passes the manager's store name
         * here.
         */
        public SecureStoreImpl(Context base, String alias) {
            super();
            this.secureStore = new SecureKeyValueStore(base, alias);
        }

        @Override
        public void deleteStore(Context ctx) {
            secureStore.deleteStore(ctx);
        }

        @Override
        public <T> T get(String key) throws SecureStoreException {
            try {
                return secureStore.get(key);
            } catch (FileMissingException | FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public void remove(String key) throws SecureStoreException {
            try {
                secureStore.remove(key);
            } catch (FileMissingException ignore) {
                // a missing file has nothing to remove
            } catch (FileClosedException | BackingStoreException ex) {
                // Only closed and backing-store failures surface, so removing from a store whose
                // file is absent is a no-op.
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public <T> void put(String key, T value) throws SecureStoreException {
            try {
                secureStore.put(key, value);
            } catch (FileMissingException | FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public void removeAll() throws SecureStoreException {
            try {
                secureStore.removeAll();
            } catch (FileMissingException ignored) {
                // a missing file has nothing to remove
            } catch (FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public void open(@Nullable byte[] encryptionKey) throws SecureStoreException {
            try {
                // The key is passed through unchanged, including null.
                secureStore.open(encryptionKey);
            } catch (BackingStoreException | OpenFailureException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public boolean isOpen() {
            return secureStore.isOpen();
        }

        @Override
        public void close() {
            secureStore.close();
        }

        @Override
        public int count() throws SecureStoreException {
            try {
                return secureStore.count();
            } catch (FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public boolean hasKey(String key) throws SecureStoreException {
            try {
                return secureStore.hasKey(key);
            } catch (FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public String[] keys() throws SecureStoreException {
            try {
                return secureStore.keys();
            } catch (FileClosedException | BackingStoreException ex) {
                throw new SecureStoreException(ex);
            }
        }

        @Override
        public SecureKeyValueStore getSecureKeyValueStore() {
            return secureStore;
        }
    }
}
