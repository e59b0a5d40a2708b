package com.sap.cloud.mobile.foundation.cache;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The CacheCostFactor callback interface, invoked by {@link MemoryCache} when adding an entry
 * would exceed the maximum cost.
 */
public interface CacheCostFactor<K> {

    /**
     * Called when the total cost of all items in the cache would exceed the specified maximum value after the addition
     * of a new cache item. The list of keys ordered by ascending cost enables users to reduce the total cost of the
     * cache by evicting some of its objects.
     * <p>
     * The CacheCostFactor must be added with {@link MemoryCache#addCostFactor(CacheCostFactor)} before
     * {@link CacheBuilder#build()} is invoked.
     * <p>
     * You must decide how many items to remove from the cache and can choose to remove more to avoid having to repeatedly
     * remove items from the cache.
     *
     * @param keysOrderByCostAsc A list of keys, ordered by ascending cost of the cache entries.
     * @return A list of keys to remove from the cache.
     */
    @NonNull List<K> onExceedMaxCost(@NonNull List<K> keysOrderByCostAsc);

}
