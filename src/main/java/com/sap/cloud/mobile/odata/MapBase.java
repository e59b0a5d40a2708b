/*
 * Serves as the base for map wrappers: each subclass supplies its UntypedMap, and clear, isEmpty,
 * size and toString all delegate to that map.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.UntypedMap;

public abstract class MapBase {
    public void clear() {
        getUntypedMap().clear();
    }

    public boolean isEmpty() {
        return getUntypedMap().size() == 0;
    }

    public int size() {
        return getUntypedMap().size();
    }

    @Override
    public @NonNull String toString() {
        return getUntypedMap().toString();
    }

    public abstract @NonNull UntypedMap getUntypedMap();
}
