/*
 * Builds an EntryList of an AnnotationTermMap's contents ordered by key. call sorts the map's
 * keys, looks up each key's value, and appends a key/value Entry made by createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for AnnotationTermMap.
 */
/*package*/ abstract class Map_sortedEntries_AnnotationTermMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull AnnotationTermMap.EntryList call(
        @NonNull @NotNull AnnotationTermMap map
    ) {
        // The list's capacity is map.size(). An empty map skips the loop and returns an empty
        // list.
        AnnotationTermMap.EntryList entries = new AnnotationTermMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            // Every key came from map.keys(), so getRequired is only asked for keys the map holds.
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull AnnotationTermMap.Entry createEntry(
        @NonNull @NotNull AnnotationTerm value, @NonNull @NotNull String key
    ) {
        AnnotationTermMap.Entry entry = new AnnotationTermMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
