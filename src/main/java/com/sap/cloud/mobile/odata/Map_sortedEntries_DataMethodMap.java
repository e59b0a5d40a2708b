/*
 * Converts a DataMethodMap into an EntryList ordered by key. call sorts the keys, fetches each
 * DataMethod, and appends the entry createEntry builds for it.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for DataMethodMap.
 */
/*package*/ abstract class Map_sortedEntries_DataMethodMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull DataMethodMap.EntryList call(
        @NonNull @NotNull DataMethodMap map
    ) {
        DataMethodMap.EntryList entries = new DataMethodMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        // count is read once before looping, since the loop never changes the key list. An empty
        // map gives zero iterations.
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull DataMethodMap.Entry createEntry(
        @NonNull @NotNull DataMethod value, @NonNull @NotNull String key
    ) {
        DataMethodMap.Entry entry = new DataMethodMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
