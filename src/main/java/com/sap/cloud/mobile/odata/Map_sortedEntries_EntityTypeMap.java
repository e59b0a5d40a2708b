/*
 * Lists an EntityTypeMap's key/value pairs as Entry objects ordered by key. call sorts the keys
 * and adds, for each one, the entry createEntry builds from its EntityType.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for EntityTypeMap.
 */
/*package*/ abstract class Map_sortedEntries_EntityTypeMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull EntityTypeMap.EntryList call(
        @NonNull @NotNull EntityTypeMap map
    ) {
        EntityTypeMap.EntryList entries = new EntityTypeMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        // count is fixed before the loop. With no keys, the result is an empty list of capacity
        // map.size(), which is zero.
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull EntityTypeMap.Entry createEntry(
        @NonNull @NotNull EntityType value, @NonNull @NotNull String key
    ) {
        EntityTypeMap.Entry entry = new EntityTypeMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
