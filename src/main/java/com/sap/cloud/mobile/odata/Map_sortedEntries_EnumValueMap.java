/*
 * Returns an EnumValueMap's contents as entries ordered by sorted key. call sorts the keys, then
 * wraps each key with its EnumValue via createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for EnumValueMap.
 */
/*package*/ abstract class Map_sortedEntries_EnumValueMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull EnumValueMap.EntryList call(
        @NonNull @NotNull EnumValueMap map
    ) {
        EnumValueMap.EntryList entries = new EnumValueMap.EntryList(map.size());
        StringList keys = map.keys();
        // Sorting happens once, before the loop, so entries are appended already in key order.
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull EnumValueMap.Entry createEntry(
        @NonNull @NotNull EnumValue value, @NonNull @NotNull String key
    ) {
        EnumValueMap.Entry entry = new EnumValueMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
