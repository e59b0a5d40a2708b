package com.sap.cloud.mobile.foundation.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Cache utility for usage in mobile client.
 * <p>
 * Cache instances are of types that extends this interface. {@link MemoryCache} or {@link CompositeCache} are two of the cache implementations.
 * A Cache instance is of type &lt;K, V extends Object&gt; that mimics Map semantics.
 *
 * @param <K> the type of keys maintained by this cache
 * @param <V> the type of mapped values
 */
public interface Cache<K, V> {

    /**
     * Adds a value of type <b>V</b> to the key-value map details held by this Cache object.
     * Supply a non-null key, a non-null value,
     * and the cost associated with the cache entry.
     *
     * @param key   the key to which the specified value is to be associated. Must be non-null.
     * @param value the value to be associated with the specified key. Must be non-null.
     * @param cost  the cost associated with the cache entry.
     * @return the previous value that was associated with the key in cache
     * or {@code null} if there was no value associated with the key.
     */
    @Nullable
    V put(@NonNull K key, @NonNull V value, double cost);

    /**
     * Adds a value of type V to the key-value map details held by this Cache object. Supply a non-null key and a
     * non-null value.
     *
     * @param key   the key to which the specified value is to be associated. Must be non-null
     * @param value the value to be associated with the specified key. Must be non-null
     * @return the previous value that was associated with the key in cache
     * or {@code null} if there was no value associated with the key.
     */
    @Nullable
    V put(@NonNull K key, @NonNull V value);

    /**
     * Gets the value to which the specified key is associated in this Cache object.
     *
     * @param key the key to which the specified value is to be associated. Must be non-null.
     * @return the value associated with the specified key or {@code null} if there is no value associated with the key.
     */
    @Nullable
    V get(@NonNull K key);

    /**
     * Returns a copy of the entry which has this key and the latest value.
     * The returned value is never updated, so it is a snapshot of the entry's value at this moment.
     *
     * @param key the key to which the specified value is to be associated. Must be non-null.
     * @return the entry associated with the specified key or {@code null} if there is no value associated with the key.
     */
    @Nullable
    CacheEntry getEntry(@NonNull K key);

    /**
     * The sum of the costs of all values in this cache.
     *
     * @return the combined total cost of all cached values.
     */
    double getCostOfEntries();

    /**
     * Returns the number of entries in this cache.
     *
     * @return the number of entries in this cache.
     */
    int getEntryCount();

    /**
     * Returns the keys of all entries in this cache.
     *
     * @return the keys of all entries in this cache.
     */
    @NonNull
    List<K> keys();

    /**
     * Removes the value to which the specified key is associated in this Cache object
     *
     * @param key the key of the entry to remove
     */
    void remove(@NonNull K key);

    /**
     * Removes all key-value pairs from this cache object.
     * <p>
     * The cache is empty after this method returns.
     */
    void removeAll();

}
