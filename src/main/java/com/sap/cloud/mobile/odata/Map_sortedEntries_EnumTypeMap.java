/*
 * Converts an EnumTypeMap into an EntryList following sorted key order. Each key's EnumType is
 * fetched and paired with the key by createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for EnumTypeMap.
 */
/*package*/ abstract class Map_sortedEntries_EnumTypeMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull EnumTypeMap.EntryList call(
        @NonNull @NotNull EnumTypeMap map
    ) {
        EnumTypeMap.EntryList entries = new EnumTypeMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            // Keys come from the map itself, so getRequired only looks up keys it holds.
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull EnumTypeMap.Entry createEntry(
        @NonNull @NotNull EnumType value, @NonNull @NotNull String key
    ) {
        EnumTypeMap.Entry entry = new EnumTypeMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
