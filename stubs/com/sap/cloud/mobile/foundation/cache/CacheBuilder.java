// Stand-in for the SAP SDK's missing CacheBuilder: a cache that is configured first and then completed
// with build() (MemoryCache, CompositeCache).
package com.sap.cloud.mobile.foundation.cache;

import android.support.annotation.NonNull;

public interface CacheBuilder<K, V> {
    /** Completes the configuration; the cache is usable afterwards. */
    @NonNull
    Cache<K, V> build();
}
