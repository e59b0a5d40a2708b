/*
 * Lists an AnyMap's key/value pairs as Entry objects in sorted key order. call sorts the keys,
 * fetches each value, and hands both to createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for AnyMap.
 */
/*package*/ abstract class Map_sortedEntries_AnyMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull AnyMap.EntryList call(
        @NonNull @NotNull AnyMap map
    ) {
        // The capacity is sized from map.size(). With zero keys, the loop never runs.
        AnyMap.EntryList entries = new AnyMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull AnyMap.Entry createEntry(
        @Nullable @org.jetbrains.annotations.Nullable Object value, @NonNull @NotNull String key
    ) {
        AnyMap.Entry entry = new AnyMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
