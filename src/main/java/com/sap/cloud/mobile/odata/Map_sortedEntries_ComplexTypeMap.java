/*
 * Produces an EntryList for a ComplexTypeMap whose order follows its sorted keys. Each key is
 * looked up and paired with its ComplexType through createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for ComplexTypeMap.
 */
/*package*/ abstract class Map_sortedEntries_ComplexTypeMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull ComplexTypeMap.EntryList call(
        @NonNull @NotNull ComplexTypeMap map
    ) {
        ComplexTypeMap.EntryList entries = new ComplexTypeMap.EntryList(map.size());
        StringList keys = map.keys();
        // Sorting the keys before the loop is what sets the order of the returned entries, for
        // example keys b and a give two entries in the order keys.sort() leaves them.
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull ComplexTypeMap.Entry createEntry(
        @NonNull @NotNull ComplexType value, @NonNull @NotNull String key
    ) {
        ComplexTypeMap.Entry entry = new ComplexTypeMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
