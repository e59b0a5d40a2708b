/*
 * Returns a StringMap's key/value pairs as an EntryList ordered by key. call sorts the keys, looks
 * up each String value, and has createEntry pair it with its key.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for StringMap.
 */
/*package*/ abstract class Map_sortedEntries_StringMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull StringMap.EntryList call(
        @NonNull @NotNull StringMap map
    ) {
        StringMap.EntryList entries = new StringMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull StringMap.Entry createEntry(
        @NonNull @NotNull String value, @NonNull @NotNull String key
    ) {
        StringMap.Entry entry = new StringMap.Entry();
        entry.setValue(value);
        // Both key and value are Strings here, so the parameter order, value before key, matters
        // when calling createEntry.
        entry.setKey(key);
        return entry;
    }
}
