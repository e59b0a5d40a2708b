/*
 * Turns a PropertyMap into an EntryList ordered by key. call sorts the keys and appends, for each,
 * an entry createEntry makes from the key and its Property.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for PropertyMap.
 */
/*package*/ abstract class Map_sortedEntries_PropertyMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull PropertyMap.EntryList call(
        @NonNull @NotNull PropertyMap map
    ) {
        // Capacity is map.size(). An empty map skips the loop and returns an empty list.
        PropertyMap.EntryList entries = new PropertyMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull PropertyMap.Entry createEntry(
        @NonNull @NotNull Property value, @NonNull @NotNull String key
    ) {
        PropertyMap.Entry entry = new PropertyMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
