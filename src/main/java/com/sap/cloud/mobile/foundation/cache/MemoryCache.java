package com.sap.cloud.mobile.foundation.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.LruCache;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory cache utility for usage in mobile client.
 * <p>
 * A Cache instance is of type &lt;K, V extends Object&gt; that mimics Map semantics.
 * A MemoryCache instance is created with its constructor, configured, and then completed with {@link #build()}.
 *
 * @param <K> the type of keys maintained by this cache
 * @param <V> the type of mapped values
 */
public final class MemoryCache<K, V> extends CacheBase<K, V> implements CacheBuilder<K, V> {

    private static final Logger logger = LoggerFactory.getLogger(MemoryCache.class);

    /**
     * Values are keyed by key.hashCode(). keymap holds a weak key per hash, and keyToCostMap maps
     * each hash to its cost; the cost map exists only when maxCost() was configured. A hash holds
     * one key at a time: an unequal key with the same hash takes its slot over.
     */
    private LruCacheDecorator<V> lruCache;
    private HashMap<Integer, WeakReference<K>> keymap;
    private HashMap<Integer /*key*/, Double /*cost*/> keyToCostMap;
    private boolean clearOnMemoryWarning = false;
    private CacheCostFactor<K> costFactor = null;
    private double maximumCost = 0.0d;
    private boolean costFactorEnabled = false;
    private double totalCost = 0.0d;
    private boolean built = false;
    private EvictListener evictListener = null;

    /**
     * Constructor for MemoryCache.
     * @param context the App context
     * @param maxEntries maximum number of entries in the cache
     */
    public MemoryCache(@NonNull Context context, int maxEntries) {
        super.init(context, maxEntries);
    }

    private interface EvictListener<K> {
        void onEvict(K key);
    }

    @Override
    @NonNull
    public synchronized MemoryCache<K, V> build() {
        // lruCache doubles as the built marker, so a second build() only logs a warning and
        // changes nothing.
        if (lruCache == null) {
            // android.util.LruCache rejects a maximum size of 0 or less, so a cache created with
            // maxEntries 0 fails here; a negative value was already turned into 16.
            lruCache = new LruCacheDecorator<>(getMaxEntries());
            keymap = new HashMap<>();

            logger.debug("Building Memory Cache: maximum entries = {}, clear on memory error = {}", maxEntries, clearOnMemoryWarning);

            if (costFactorEnabled) {
                logger.debug("Cost Factor enabled, maximum cost = {}", maximumCost);

                keyToCostMap = new HashMap<>();

                if (costFactor == null) {
                    // Without addCostFactor(), exceeding the maximum cost evicts the single most
                    // costly entry.
                    costFactor = getDefaultCostFactor();
                    logger.debug("Use default onExceedMaxCost handler.");
                }
            }
            built = true;
        } else {
            logger.warn("#build() has been called already.");
        }
        return this;
    }

    // The default handler evicts the key with the highest cost.
    private CacheCostFactor<K> getDefaultCostFactor() {
        return new CacheCostFactor<K>() {

            @Override
            public @NonNull List<K> onExceedMaxCost(@NonNull List<K> keysOrderByCostAsc) {
                ArrayList<K> list = new ArrayList<>();
                if (!keysOrderByCostAsc.isEmpty()) {
                    // The last key in ascending order has the highest cost; an empty list yields
                    // nothing to evict.
                    list.add(keysOrderByCostAsc.get(keysOrderByCostAsc.size() - 1));
                }
                return list;
            }
        };
    }

    @Override
    protected void checkConfiguration() {
        if (!built) {
            throw new IllegalStateException("Memory Cache build() has not been called.");
        }
    }

    /**
     * Configures the maximum allowed cost of all objects in the cache and enables the Cost Factor mechanism.
     * <p>
     * This method must be called before {@link CacheBuilder#build()}; after that the cache can no longer be configured.
     * @param maximumCost the maximum allowed cost of all objects in the cache, must be greater than 0.
     * @return this builder, which can be used to add additional configuration.
     */
    @NonNull
    public MemoryCache<K, V> maxCost(double maximumCost) {
        configurationAllowed();
        // Compared at two decimal places, so 0.004 rounds to 0.00 and is rejected, while 0.005
        // rounds to 0.01 and is accepted.
        if (MemoryCache.this.compare(maximumCost, 0.0d) <= 0) {
            throw new IllegalArgumentException("Maximum cost must > 0");
        }
        this.maximumCost = maximumCost;
        costFactorEnabled = true;
        return this;
    }

    /**
     * Configures the cache to add a callback handler to be invoked when the total cost of all objects in the cache exceeds the maximum allowed cost.
     * <p>
     * This method must be called only after a call to {@link #maxCost(double)} and before {@link CacheBuilder#build()};
     * after that the cache can no longer be configured.
     * <p>
     * When the total cost of all items in the cache would exceed the maximum allowed cost after the addition of a new cache item,
     * the handler is called with the list of keys ordered by ascending cost, and the keys it returns are removed.
     *
     * @param costFactor the handler deciding which keys to remove when the maximum cost is exceeded.
     * @return this builder, which can be used to add additional configuration.
     */
    @NonNull
    public <T extends CacheCostFactor<K>> MemoryCache<K, V> addCostFactor(@NonNull T costFactor) {
        configurationAllowed();
        // maxCost() must come first; it is what enables cost handling.
        if (!costFactorEnabled) {
            throw new IllegalStateException("Need to call maxCost() method to enable the Cost Factor mechanism first.");
        }
        this.costFactor = costFactor;
        logger.debug("Installing custom onExceedMaxCost handler.");
        return this;
    }

    /**
     * Handles a low memory condition: clears the cache if {@link #clearOnMemoryError()} was configured,
     * otherwise throws an IllegalStateException.
     */
    public void onLowMemory() {
        checkConfiguration();
        // Throws IllegalStateException unless clearOnMemoryError() was configured; otherwise every
        // entry is dropped.
        handleMemoryError(new OutOfMemoryError("Memory Low detected by the device client."));
    }

    /**
     * When devices are low or running out of memory remove all cache objects, to lower the cache memory cost.
     * The cache will be cleared on Cache memory error.
     *
     * @return this builder, which can be used to add additional configuration.
     */
    @NonNull
    public MemoryCache<K, V> clearOnMemoryError() {
        configurationAllowed();
        clearOnMemoryWarning = true;
        return this;
    }

    /**
     * Gets the maximum cost limit set for this cache.
     *
     * @return maximumCost   the maximum allowed cost of all objects in the cache.
     */
    public synchronized double getMaximumCost() {
        return maximumCost;
    }

    @Override
    public synchronized double getCostOfEntries() {
        super.getCostOfEntries();
        logger.debug("Current total cost = {}", totalCost);
        return totalCost;
    }

    @Override
    public int getEntryCount() {
        super.getEntryCount();
        int cacheSize = lruCache.size();
        logger.debug("Current cache entry count = {}", cacheSize);
        return cacheSize;
    }

    @Override
    public @Nullable V put(@NonNull K key, @NonNull V value, double cost) {
        super.put(key, value, cost);
        // Cost-based and plain put exclude each other: this one needs maxCost(), and the plain one
        // is refused once it was set.
        if (!costEnabled()) {
            throw new IllegalStateException("Cost Factor is not enabled.");
        }
        // Checked after rounding, so -0.004 counts as 0.00 and is accepted.
        if (MemoryCache.this.compare(cost, 0.0d) < 0) {
            throw new IllegalArgumentException("Cost associated with cache entry must be >= 0.0");
        }
        V previous = null;
        Integer keyHash = key.hashCode();
        synchronized (this) {
            WeakReference<K> reference = getReference(key, keyHash);

            if (costEnabled()) {
                Double existingCost = getExistingCost(keyHash);
                double previousCost = (existingCost != null) ? existingCost : 0.0;
                // Replacing a key counts only the cost difference; e.g. total 10, maximum 12, and
                // a key's cost going from 3 to 4 gives 11, so nothing is evicted.
                if (maxCostExceeded(cost, previousCost)) {
                    List<K> keysOrdereddByCostAsc = getKeysFromCostMap();
                    // The handler sees only keys whose weak reference is still set, and it runs
                    // once; the entry is then added even if what it removed was not enough.
                    List<K> evictList = !keysOrdereddByCostAsc.isEmpty() ? costFactor.onExceedMaxCost(keysOrdereddByCostAsc) : null;
                    if (evictList != null) {
                        for (K k : evictList) {
                            // Removal goes through lruCache, whose entryRemoved callback drops the
                            // keymap entry and subtracts the cost.
                            remove(k);
                            logger.debug("Exceed maximum cost while adding key[{}], removing key[{}].", keyHash, k);
                        }
                    }
                }
            }
            try {
                // Values are stored under the key's hash; the key itself is only weakly referenced.
                previous = lruCache.put(keyHash, value);
                // A value that belonged to another key with the same hash is no previous value.
                if (keymap.put(keyHash, reference) != reference) {
                    previous = null;
                }
                // Must follow lruCache.put. Replacing a value fires entryRemoved without cleanup,
                // so the old cost is still recorded here and is swapped for the new one; an entry
                // evicted by the put has its cost subtracted in that callback.
                addCost(keyHash, cost);
            } catch (OutOfMemoryError e) {
                // Either clears the whole cache or throws IllegalStateException, depending on
                // clearOnMemoryError().
                handleMemoryError(e);
            }
        }
        logger.debug("Added cache entry: key[{}], cost[{}]", keyHash, cost);
        return previous;
    }

    @Override
    public @Nullable V put(@NonNull K key, @NonNull V value) {
        super.put(key, value);
        if (costEnabled()) {
            throw new IllegalStateException("#put: Missing cost when Cost Factor is enabled.");
        }
        V previous = null;
        Integer keyHash = key.hashCode();
        synchronized (this) {
            WeakReference<K> reference = getReference(key, keyHash);
            try {
                // Values are stored under the key's hash; the key itself is only weakly referenced.
                previous = lruCache.put(keyHash, value);
                // A value that belonged to another key with the same hash is no previous value.
                if (keymap.put(keyHash, reference) != reference) {
                    previous = null;
                }
            } catch (OutOfMemoryError e) {
                handleMemoryError(e);
            }
        }
        logger.debug("Added cache entry: key[{}].", keyHash);
        return previous;
    }

    @NonNull
    private WeakReference<K> getReference(@NonNull K key, Integer keyHash) {
        // An existing reference for this hash is reused for an equal key, so the key first stored
        // under it stays the one referenced; an unequal key with the same hash gets its own.
        WeakReference<K> reference = keymap.get(keyHash);
        if (reference == null || !key.equals(reference.get())) {
            // A weak reference keeps the cache from holding the key alive.
            reference = new WeakReference<>(key);
            logger.debug("Created new Reference for key[{}].", keyHash);
        }
        return reference;
    }

    private void handleMemoryError(OutOfMemoryError e) {
        logger.debug("#handleMemoryError", e);
        if (clearOnMemoryWarning) {
            logger.debug("Clear cache entries on Memory Error.");
            removeAll();
        } else {
            logger.error("ClearOnMemoryError flag is not set, no cache entries are cleared.");
            throw new IllegalStateException("Clear On Memory feature is not enabled.");
        }
    }

    private void addCost(Integer keyHash, Double cost) {
        synchronized (this) {
            Double existingCost = getExistingCost(keyHash);
            if (existingCost != null) {
                keyToCostMap.remove(keyHash);
                logger.debug("Removed old cost {} associated with key[{}].", existingCost, keyHash);
            }
            keyToCostMap.put(keyHash, cost);
            // Adjusted by the difference; e.g. total 10, old cost 3 and new cost 5 give 12.
            totalCost = totalCost - (existingCost != null ? existingCost : 0.0) + cost;
            logger.debug("Adding cost {} associated with key[{}].", cost, keyHash);
        }
    }

    private Double getExistingCost(Integer keyHash) {
        return keyToCostMap.get(keyHash);
    }

    private @NonNull List<K> getKeysFromCostMap() {
        List<K> result = new ArrayList<>();
        Map<Integer, V> snapshot = lruCache.snapshot();
        // Entries are sorted by ascending cost, the order onExceedMaxCost expects. A
        // hash missing from the lruCache snapshot throws.
        List<Map.Entry<Integer, Double>> byCost = new ArrayList<>(keyToCostMap.entrySet());
        Collections.sort(byCost, new Comparator<Map.Entry<Integer, Double>>() {
            @Override
            public int compare(Map.Entry<Integer, Double> a, Map.Entry<Integer, Double> b) {
                return a.getValue().compareTo(b.getValue());
            }
        });
        for (Map.Entry<Integer, Double> entry : byCost) {
            Integer keyInCostMap = entry.getKey();
            if (!snapshot.containsKey(keyInCostMap)) {
                throw new IllegalStateException("Cost map is not consistent with Key map");
            }
            WeakReference<K> reference = keymap.get(keyInCostMap);
            if (reference != null) {
                K key = reference.get();
                if (key != null) {
                    result.add(key);
                    logger.debug("#getKeysFromCostMap: Added Key[{}] to the key list.", keyInCostMap);
                }
            }
        }
        return result;
    }

    @Override
    public @Nullable V get(@NonNull K key) {
        super.get(key);
        Integer keyHash = key.hashCode();
        logger.debug("Getting cache value with key[{}].", keyHash);
        synchronized (this) {
            V value = null;
            WeakReference<K> reference = keymap.get(keyHash);
            if (reference != null && reference.get() == null) {
                // Key has been GC'ed, so no need to go further
                remove(keyHash);
                logger.debug("Key[{}] is no longer reachable.", keyHash);
            } else if (reference == null || key.equals(reference.get())) {
                // The value of an unequal key with the same hash is not this key's.
                value = lruCache.get(keyHash);
            }
            logDebug(logger, key, "Value with key[{}] is {}", (value == null ? "not " : "") + "found.");
            return value;
        }
    }

    @Override
    public @Nullable CacheEntry<K, V> getEntry(@NonNull K key) {
        super.getEntry(key);
        V value = get(key);
        return value == null ? null : new CacheEntry<K, V>(key, value);
    }

    @Override
    public synchronized @NonNull List<K> keys() {
        checkConfiguration();
        List<K> res = new ArrayList<>();
        // Iterates a snapshot, so removing collected keys inside the loop does not disturb the
        // iteration.
        Set<Map.Entry<Integer, V>> snapshot = lruCache.snapshot().entrySet();
        for (Map.Entry<Integer, V> entry : snapshot) {
            Integer keyHash = entry.getKey();
            WeakReference<K> reference = keymap.get(keyHash);
            K key = reference.get();
            if (key != null) {
                res.add(key);
            } else {
                // Key has been GC'ed, so we can safely remove the key and value
                // from their respective maps
                remove(keyHash);
            }
        }
        logger.debug("Keys of existing cache entries: {}", res);
        return res;
    }

    @Override
    public void remove(@NonNull K key) {
        super.remove(key);
        synchronized (this) {
            Integer keyHash = key.hashCode();
            WeakReference<K> ref = keymap.get(keyHash);
            // An unequal key with the same hash keeps its entry.
            if (ref != null && (ref.get() == null || key.equals(ref.get()))) {
                remove(keyHash);
                logger.debug("Removed existing entry: key[{}]", keyHash);
            }
        }
    }

    private synchronized void remove(Integer keyHash) {
        lruCache.remove(keyHash);
        // The remainder of the cleanup work happens in the entryRemoved
        // callback, which is invoked as a result of the cache#remove call
        // above.
    }

    @Override
    public void removeAll() {
        super.removeAll();
        logger.debug("Removing all cache entries.");
        synchronized (this) {
            // evictAll() already triggers entryRemoved for each entry; clearing afterwards leaves
            // the maps empty and totalCost exactly 0.0, with no rounding remainder from repeated
            // subtraction.
            lruCache.evictAll();
            keymap.clear();
            if (costEnabled()) {
                keyToCostMap.clear();
                totalCost = 0.0;
                logger.debug("Cleared cost related states.");
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    int missCount() {
        return lruCache.missCount();
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    int evictCount() {
        return lruCache.evictionCount();
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    synchronized int keyMapCount() {
        return keymap.size();
    }

    private boolean costEnabled() {
        return costFactorEnabled;
    }

    private synchronized double getTotalCost(double newCost, double oldCost) {
        // With cost handling off this returns 0, so maxCostExceeded is false.
        return costEnabled() ? totalCost + newCost - oldCost : 0;
    }

    private synchronized boolean maxCostExceeded(double newCost, double oldCost) {
        return MemoryCache.this.compare(getTotalCost(newCost, oldCost), maximumCost) > 0;
    }

    // Compares two values rounded to two decimal places.
    private int compare(double first, double second) {
        // Both sides are rounded HALF_UP to two decimals; e.g. 10.004 equals 10.00, while 10.005
        // becomes 10.01 and compares greater.
        BigDecimal bd1 = BigDecimal.valueOf(first).setScale(2, RoundingMode.HALF_UP);
        BigDecimal bd2 = BigDecimal.valueOf(second).setScale(2, RoundingMode.HALF_UP);
        return bd1.compareTo(bd2);
    }

    private void configurationAllowed() {
        if (built) {
            throw new IllegalStateException("Cannot configure after #build().");
        }
    }

    private class LruCacheDecorator<V1> extends LruCache<Integer, V1> {

        LruCacheDecorator(int maxEntries) {
            super(maxEntries);
        }

        @Override
        protected void entryRemoved(boolean evicted, Integer keyHash, V1 oldValue, V1 newValue) {
            synchronized (MemoryCache.this) {
                // if the evicted is set to false, and this is called from an "#put(K key, V value)"
                // this means the entry has been updated. No need to do the following cleanup work.
                if (!evicted && newValue != null) {
                    logger.debug("#entryRemoved: Updating an existing entry: key[{}}", keyHash);
                    return;
                }

                Object valueInWeakReference = keymap.get(keyHash).get();

                // notify the eviction listener with the evicted key
                if (evicted && evictListener != null && valueInWeakReference != null) {
                    evictListener.onEvict(valueInWeakReference);
                    logger.debug("#entryRemoved: Invoking eviction listener: key[{}]", keyHash);
                }

                keymap.remove(keyHash); // remove from keymap
                logger.debug("Entry removed: key[{}]", keyHash);
                if (costEnabled()) {
                    subtractCost(keyHash);
                }
            }
        }

        private synchronized void subtractCost(Integer keyHash) {
            Double cost = keyToCostMap.remove(keyHash);
            // A hash without a recorded cost subtracts 0.
            if (cost != null) {
                logger.debug("Subtracting cost {} associated with key[{}]", cost, keyHash);
            }
            totalCost = totalCost - (cost != null ? cost : 0.0);
            logger.debug("Total cost after subtracting cost of key[{}]: {}", keyHash, totalCost);
        }
    }
}
