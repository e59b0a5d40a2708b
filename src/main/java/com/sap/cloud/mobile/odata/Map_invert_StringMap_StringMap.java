/*
 * Builds a new StringMap in which each source value becomes a key mapped to its original key,
 * walking the source entries in order. The new map is sized to the source's entry count.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

abstract class Map_invert_StringMap_StringMap {
    public static @NonNull StringMap call(final @NonNull StringMap source) {
        StringMap inverted = new StringMap(source.size());

        StringMap.EntryList entries = source.entries();
        final int length = entries.length();

        for (int index = 0; index < length; ++index) {
            StringMap.Entry entry = entries.get(index);
            String key = entry.getKey();
            inverted.set(entry.getValue(), key);
        }
        return inverted;
    }
}
