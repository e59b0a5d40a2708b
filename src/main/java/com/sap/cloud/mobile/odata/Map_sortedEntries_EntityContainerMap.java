/*
 * Builds an EntryList from an EntityContainerMap, ordered by its sorted keys. call sorts the keys,
 * then pairs each one with its EntityContainer through createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for EntityContainerMap.
 */
/*package*/ abstract class Map_sortedEntries_EntityContainerMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull EntityContainerMap.EntryList call(
        @NonNull @NotNull EntityContainerMap map
    ) {
        // The list is given map.size() as capacity. An empty map yields an empty list, since the
        // loop body never runs.
        EntityContainerMap.EntryList entries = new EntityContainerMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    /**
     * Fills a new Entry with the value and key passed in, and returns it.
     */
    private static @NonNull @NotNull EntityContainerMap.Entry createEntry(
        @NonNull @NotNull EntityContainer value, @NonNull @NotNull String key
    ) {
        EntityContainerMap.Entry entry = new EntityContainerMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
