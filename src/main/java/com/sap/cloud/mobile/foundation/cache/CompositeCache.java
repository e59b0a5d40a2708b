package com.sap.cloud.mobile.foundation.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CompositeCache is a composite of caches. A request will first look at the first level, and then fall back into the levels below. When
 * a result is found in the lower levels, the result will be written into the caches above it.
 * <p>
 * At least 2 cache levels are required. Add the levels with {@link #add(Cache)} and complete the configuration with {@link #build()}.
 * <p>
 * Writes are done through all levels. The remove and removeAll operations are done on all levels. Cost based writes,
 * getEntryCount and keys are not supported.
 *
 * @param <K> the type of keys maintained by this cache
 * @param <V> the type of mapped values
 */
public final class CompositeCache<K, V> extends CacheBase<K, V> implements CacheBuilder<K, V> {

    private static final Logger logger = LoggerFactory.getLogger(CompositeCache.class);

    /**
     * Set only by build(); level 0 is queried first, in the order add() was called.
     */
    private List<Cache<K, V>> cacheChain;
    private boolean built;
    private Builder<K, V> builder;

    /**
     * Creates a composite cache to be configured.
     * @param context the App context
     */
    public CompositeCache(@NonNull Context context) {
        super.init(context);
        builder = new Builder<>();
    }

    /**
     * Check configuration.
     */
    @Override
    protected void checkConfiguration() {
        if (!built)
            throw new IllegalStateException("Composite cache configuration is not completed.");
    }

    /**
     * Add a cache level.
     * @param cache the cache level
     * @return this composite cache
     */
    @NonNull
    public <T extends Cache<K, V>> CompositeCache<K, V> add(@NonNull T cache) {
        if (built)
            throw new IllegalStateException("Can no longer add cache level after build().");

        builder.add(cache);
        logger.debug("Added cache level: {}", cache.getClass().getSimpleName());

        return this;
    }

    /**
     * Build the composite cache.
     * @return the built composite cache.
     */
    @Override
    @NonNull
    public CompositeCache<K, V> build() {
        // Fewer than two levels are rejected; the chain is then fixed because add() refuses once
        // built is true.
        if (builder.cacheChain.size() < 2) {
            throw new IllegalStateException("Composite Cache requires at least 2 caches.");
        }
        cacheChain = builder.cacheChain;
        built = true;
        logger.debug("Cache configuration done.");
        return this;
    }

    /**
     * Writes from level 0 downward; a RuntimeException is logged and rethrown, leaving earlier
     * levels updated and later ones not.
     */
    private void writeThrough(K key, V value) {
        for (Cache<K, V> cache : cacheChain) {
            try {
                cache.put(key, value);
            } catch (RuntimeException e) {
                logger.error("Failed to write through cache level {}", cache, e);
                throw e;
            }
        }
    }

    @Override
    public synchronized @Nullable V put(@NonNull K key, @NonNull V value, double cost) {
        // Always throws, even before build().
        throw new UnsupportedOperationException("Cost Factor is not supported.");
    }

    @Override
    public synchronized @Nullable V put(@NonNull K key, @NonNull V value) {
        super.put(key, value);
        // This read may itself fill upper levels from a lower one. The write-through is skipped
        // when the found value equals the new one, and the found value is returned as previous.
        V previous = get(key);
        if (!(value.equals(previous))) {
            writeThrough(key, value);
        }
        logDebug(key, "Added cache entry: key[{}], {} previous value.", previous == null ? "no" : "has");
        return previous;
    }

    @Override
    public synchronized @Nullable V get(@NonNull K key) {
        super.get(key);
        // One slot per level except the last: slot i becomes i when level i missed, else it stays
        // -1. The last level is never refilled, because a miss there means nothing was found.
        int[] pendingLevels = new int[cacheChain.size() - 1];
        Arrays.fill(pendingLevels, -1);

        Object value = null;
        logDebug(key, "Getting cache value with key[{}].");
        for (int level = 0; level < cacheChain.size(); level++) {
            @SuppressWarnings("unchecked")
            Cache<K, V> cache = cacheChain.get(level);
            value = cache.get(key);
            if (value != null) {
                logDebug(key, "Got value with key[{}] at cache level {}", level);
                break;
            } else {
                if (level < cacheChain.size() - 1) {
                    pendingLevels[level] = level;
                }
            }
        }

        // put the object into the levels that missed it
        if (value != null) {
            // Refills from the deepest missed level upward; e.g. with three levels and a hit at
            // level 2, the slots are [0, 1], so level 1 is written, then level 0.
            for (int i = pendingLevels.length - 1; i >= 0; i--) {
                int level = pendingLevels[i];
                if (level != -1) {
                    logDebug(key, "Propagating cache entry for key[{}] to level {}", level);
                    @SuppressWarnings("unchecked")
                    Cache<K, V> cache = cacheChain.get(i);
                    cache.put(key, (V) value);
                }
            }
        }
        logDebug(key, "Value with key[{}] is {}", (value == null ? "not " : "") + "found.");
        return (V) value;
    }

    @Override
    public synchronized @Nullable CacheEntry<K, V> getEntry(@NonNull K key) {
        super.getEntry(key);
        V value = get(key);
        if (value != null) {
            return new CacheEntry<>(key, value);
        }
        return null;
    }

    @Override
    public void remove(@NonNull K key) {
        super.remove(key);
        logDebug(key, "Removing entry: key[{}]");
        // Runs from level 0 down; an exception at one level leaves the levels below it unchanged.
        for (int level = 0; level < cacheChain.size(); level++) {
            @SuppressWarnings("unchecked")
            Cache<K, V> cache = cacheChain.get(level);
            cache.remove(key);
            logDebug(key, "Removed entry: key[{}] from cache level {}", level);
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        logger.debug("Removing all cache entries.");

        for (int level = 0; level < cacheChain.size(); level++) {
            Cache<K, V> cache = cacheChain.get(level);
            cache.removeAll();
            logger.debug("Removed all cache entries at cache level {}.", level);
        }
    }

    /**
     * Throws whether or not build() has run.
     */
    @Override
    public synchronized int getEntryCount() {
        logger.debug("#getEntryCount is not supported.");
        throw new UnsupportedOperationException("#getEntryCount() is not supported.");
    }

    @Override
    public synchronized @NonNull List<K> keys() {
        logger.debug("#keys is not supported.");
        throw new UnsupportedOperationException("keys() method is not supported.");
    }

    private void logDebug(K key, String message, Object... args) {
        super.logDebug(logger, key, message, args);
    }

    /**
     * Builder for CompositeCache.
     *
     * @param <K1> the type of keys
     * @param <V1> the type of values
     */
    private static class Builder<K1, V1> {

        ArrayList<Cache<K1, V1>> cacheChain;

        Builder() {
            cacheChain = new ArrayList<>();
        }

        void add(Cache<K1, V1> cache)  {
            cacheChain.add(cache);
        }
    }
}
