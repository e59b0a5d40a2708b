package com.sap.cloud.mobile.flow.onboarding;

import android.content.Context;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore;

/**
 * An abstract interface to hold key value pair.
 *
 */

public interface SecureStore {

    /**
     * Keys return the list of keys in the secure store.
     *
     * @return Set of all keys
     * @throws SecureStoreException  if keys cannot be accessed or an index is not found.
     */
    String[] keys() throws SecureStoreException;

    /**
     * Opens the store.
     *
     * @param passcode passcode, can be null if passcode is not set.
     * @throws SecureStoreException if incorrect passcode is supplied
     */
    void open(@Nullable byte[] passcode) throws SecureStoreException;

    /**
     * Gets whether the store is open.
     *
     * @return true if store is open; otherwise false.
     */
    boolean isOpen();

    /**
     * Count the number of items stored.
     *
     * @return number of items stored on success
     * @throws SecureStoreException if store not open
     */
    int count() throws SecureStoreException;

    /**
     * Returns if the key is present in the secure key value store
     *
     * @param key to be queried for
     * @return boolean true if key found false otherwise
     * @throws SecureStoreException if any problem querying secure store with key provide
     */
    boolean hasKey(String key) throws SecureStoreException;

    /**
     * Get an encodable item from the store.
     * Will return null if item is not found.
     *
     * @param key the key (label) for the item to return
     * @return the item
     * @throws SecureStoreException if the store is not open
     *                              or key is null
     *                              or if the item exists
     *                              but cannot be deserialized
     */
    <T> T get(String key) throws SecureStoreException;

    /**
     * Put item into the store..
     * If the specified key exists, it will be overwritten by the specified item.
     *
     * @param key  the key (label) for the item
     * @param item the item
     * @throws SecureStoreException if store is not open or if the key is null
     */
    <T> void put(String key, T item) throws SecureStoreException;

    /**
     * Removes the item from secure key value store with specified key
     *
     * @param key key of the object to be removed from the store
     * @throws SecureStoreException if key is null or any problem while removing the key
     */
    void remove(String key) throws SecureStoreException;

    /**
     * Removes all the keys and the corresponding objects from the secure key value store
     *
     * @throws SecureStoreException while removing from the secure key value store
     */
    void removeAll() throws SecureStoreException;


    /**
     * Deletes the secure store file
     *
     * @param context of the flow
     */
    void deleteStore(Context context);

    /**
     * Closes the store.
     */
    void close();


    /**
     * This method returns the instance of the secure key value store backing this secure store
     * For use of SDK only
     * @return SecureKeyValueStore Secure Key value Store
     */
    default SecureKeyValueStore getSecureKeyValueStore() {
        // The default returns null, so callers must handle null for any implementation that does
        // not override this. Through the returned store, data can be read and changed without
        // going through the methods of this interface.
        return null;
    }


}
