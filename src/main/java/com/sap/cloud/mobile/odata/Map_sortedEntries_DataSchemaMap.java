/*
 * Returns a DataSchemaMap's contents as an EntryList whose order follows its sorted keys. Keys are
 * sorted first, then each value is looked up and wrapped by createEntry.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedEntries implementation for DataSchemaMap.
 */
/*package*/ abstract class Map_sortedEntries_DataSchemaMap {
    
    /**
     * The sortedEntries method implementation.
     */
    public static @NotNull @NonNull DataSchemaMap.EntryList call(
        @NonNull @NotNull DataSchemaMap map
    ) {
        DataSchemaMap.EntryList entries = new DataSchemaMap.EntryList(map.size());
        StringList keys = map.keys();
        keys.sort();
        for (int i=0, count=keys.length(); i<count; i++) {
            String key = keys.get(i);
            // Each key came from map.keys(), so getRequired is only asked for keys present in the
            // map.
            entries.add(createEntry(map.getRequired(key), key));
        }
        return entries;
    }
    
    private static @NonNull @NotNull DataSchemaMap.Entry createEntry(
        @NonNull @NotNull DataSchema value, @NonNull @NotNull String key
    ) {
        DataSchemaMap.Entry entry = new DataSchemaMap.Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
