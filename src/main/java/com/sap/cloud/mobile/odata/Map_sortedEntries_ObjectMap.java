/*
 * Builds an EntryList from an ObjectMap in sorted key order. Keys are sorted, and each value found
 * by key is paired with its key through createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for ObjectMap.
 */
/*package*/ abstract class Map_sortedEntries_ObjectMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull ObjectMap.EntryList call(
        @NonNull @NotNull ObjectMap map
    ) {
        ObjectMap.EntryList entries = new ObjectMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull ObjectMap.Entry createEntry(
        @NonNull @NotNull Object value, @NonNull @NotNull String key
    ) {
        ObjectMap.Entry entry = new ObjectMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
