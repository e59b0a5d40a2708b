package com.sap.cloud.mobile.foundation.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Base class for a cache.
 */
public abstract class CacheBase<K, V extends Object> implements Cache<K, V> {

    /**
     * Default for maximum entries allowed in cache.
     */
    public static final int DEFAULT_MAX_ENTRIES = 16;

    private Context context = null;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    int maxEntries = 0;

    /**
     * Initialize the cache with a context and maxEntries.
     * @param context the App context
     * @param maxEntries maximum number of entries in the cache, a negative value selects the default
     */
    public void init(@NonNull Context context, int maxEntries) {
        this.context = context;
        // A negative maxEntries selects DEFAULT_MAX_ENTRIES, so -1 gives 16; zero and positive
        // values are kept as given.
        this.maxEntries = maxEntries < 0 ? DEFAULT_MAX_ENTRIES : maxEntries;
    }

    /**
     * Initialize the cache with a context.
     * @param context the App context
     */
    public void init(@NonNull Context context) {
        // This overload leaves maxEntries at 0.
        this.context = context;
    }

    /**
     * Get the App context.
     * @return the App context.
     */
    public @NonNull Context getContext() {
        return context;
    }

    /**
     * Get the maxEntries of the cache.
     * @return the maxEntries.
     */
    public int getMaxEntries() {
        return maxEntries;
    }

    /**
     * Each base operation only runs checkConfiguration(); subclasses call super first so that any
     * use before configuration throws, and they ignore the placeholder result.
     */
    @Override
    public @Nullable V put(@NonNull K key, @NonNull V value, double cost) {
        checkConfiguration();
        return null;
    }

    @Override
    public @Nullable V put(@NonNull K key, @NonNull V value) {
        checkConfiguration();
        return null;
    }

    @Override
    public @Nullable V get(@NonNull K key) {
        checkConfiguration();
        return null;
    }

    @Override
    public @Nullable CacheEntry getEntry(@NonNull K key) {
        checkConfiguration();
        return null;
    }

    @Override
    public double getCostOfEntries() {
        checkConfiguration();
        return 0.0d;
    }

    @Override
    public int getEntryCount() {
        checkConfiguration();
        return 0;
    }

    @Override
    public @NonNull List<K> keys() {
        checkConfiguration();
        return new ArrayList<>();
    }

    @Override
    public void remove(@NonNull K key) {
        checkConfiguration();
    }

    @Override
    public void removeAll() {
        checkConfiguration();
    }

    protected abstract void checkConfiguration();

    // Logs with the key's hash code prepended as the first argument.
    void logDebug(Logger logger, K key, String message, Object... args) {
        if (logger.isDebugEnabled()) {
            // The key's hash code, not the key itself, is logged; it becomes the first argument,
            // so args ("x") are logged as (hash, "x").
            Integer keyHash = key.hashCode();
            if (args != null) {
                Object[] newArgs = new Object[args.length + 1];
                System.arraycopy(args, 0, newArgs, 1, args.length);
                newArgs[0] = keyHash;
                logger.debug(message, newArgs);
            } else {
                // With null args only the hash is passed.
                logger.debug(message, (Object) keyHash);
            }
        }
    }

}
