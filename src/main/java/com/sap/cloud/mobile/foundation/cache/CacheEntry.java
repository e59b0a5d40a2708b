package com.sap.cloud.mobile.foundation.cache;

import android.support.annotation.NonNull;

/**
 * Data class that stores the lookup key and the value at the time accessed.
 * <p>
 * In a concurrent environment, data may change at any moment, so the stored value
 * in this data class may represent an old record. It is recommended to be used only
 * for storing metadata about the accessed entry and not in cases where the
 * value changes.
 *
 * @param <K> the type of the lookup key
 * @param <V> the type of the stored value
 */
public final class CacheEntry<K, V> {
    private K key;
    private V value;

    /**
     * Package-private, so only classes in this package create entries; with no setters, key and
     * value stay as captured and do not follow later cache changes.
     */
    CacheEntry(@NonNull K key, @NonNull V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the key of this {@code CacheEntry} object.
     *
     * @return the stored key
     */
    public @NonNull K getKey() {
        return key;
    }

    /**
     * Returns the value of this {@code CacheEntry} object.
     *
     * @return the stored value
     */
    public @NonNull V getValue() {
        return value;
    }
}
