package com.sap.cloud.mobile.foundation.securestore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v7.preference.PreferenceDataStore;

import com.sap.cloud.mobile.foundation.common.EncryptionError;

import java.util.Set;

/**
 * Secure implementation of the {@link PreferenceDataStore} which stores preference values in an
 * encrypted key-value store (see {@link SecureKeyValueStore}). It can be used as an alternative for
 * the standard {@link android.content.SharedPreferences}.
 */
public final class SecurePreferenceDataStore extends PreferenceDataStore {

    /**
     * All reads and writes go straight to this store. This class caches no values.
     */
    private final SecureKeyValueStore store;

    /**
     * Constructor that initializes an instance of this class.
     *
     * @param context Application context.
     * @param storeName Name of secure store.
     * @param encryptionKey Symmetric key for encrypting/decrypting data.
     */
    public SecurePreferenceDataStore(@NonNull Context context, @NonNull String storeName, @Nullable byte[] encryptionKey)
            throws OpenFailureException {
        // The store is opened before the constructor returns, so every accessor can use it at
        // once. An open failure propagates and no instance is created.
        store = new SecureKeyValueStore(context, storeName);
        store.open(encryptionKey);
    }

    /**
     * Changes the encryption key of the store.
     *
     * @param newEncryptionKey New encryption key
     * @throws EncryptionError on failure
     */
    public void changeEncryptionKey(@Nullable final byte[] newEncryptionKey) throws EncryptionError {
        store.changeEncryptionKey(newEncryptionKey);
    }

    /**
     * Deletes the store data.
     */
    public void deleteStore(@NonNull final Context context) {
        store.deleteStore(context);
    }

    @Override
    public void putString(@NonNull String key, @Nullable String value) {
        store.put(key, value);
    }

    @Override
    public void putStringSet(@NonNull String key, @Nullable Set<String> values) {
        store.put(key, values);
    }

    @Override
    public void putInt(@NonNull String key, int value) {
        store.put(key, value);
    }

    @Override
    public void putLong(@NonNull String key, long value) {
        store.put(key, value);
    }

    @Override
    public void putFloat(@NonNull String key, float value) {
        store.put(key, value);
    }

    @Override
    public void putBoolean(@NonNull String key, boolean value) {
        store.put(key, value);
    }

    @Nullable
    @Override
    public String getString(@NonNull String key, @Nullable String defValue) {
        // A null from the store means the key has no value, so the caller's default is returned.
        // Every getter below follows the same null-to-default rule.
        String value = store.getString(key);
        return (value != null) ? value : defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defValues) {
        // The store has no dedicated getter for string sets, so the set is read back as a
        // Serializable and cast unchecked.
        Set<String> value = (Set<String>) store.getSerializable(key);
        return (value != null) ? value : defValues;
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        // The value is unboxed only after the null check, because unboxing a null Integer would
        // throw NullPointerException.
        Integer value = store.getInt(key);
        return (value != null) ? value : defValue;
    }

    @Override
    public long getLong(@NonNull String key, long defValue) {
        Long value = store.getInt64(key);
        return (value != null) ? value : defValue;
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) {
        Float value = store.getFloat(key);
        return (value != null) ? value : defValue;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        Boolean value = store.getBoolean(key);
        return (value != null) ? value : defValue;
    }

    /**
     * Remove a key/value pair from the store.
     *
     * @param key Key of value to be removed.
     */
    public void remove(@NonNull String key) {
        store.remove(key);
    }

    /**
     * Remove all key/value pairs from the store.
     */
    public void removeAll() {
        store.removeAll();
    }

    /**
     * Closes the secure store freeing up resources and memory.
     */
    public void close() {
        store.close();
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    boolean isOpen() {
        return store.isOpen();
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    boolean storeExists() {
        return store.storeExists();
    }
}
