/*
 * Lists an AnnotationMap's entries in ascending key order. The map's keys are copied to a list,
 * sorted, and each key is then paired with the annotation found through getRequired in a new
 * Entry. The result is a new EntryList sized to the map.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

abstract class Map_sortedEntries_AnnotationMap {
    public static @NonNull AnnotationMap.EntryList call(final @NonNull AnnotationMap map) {
        AnnotationMap.EntryList entries = new AnnotationMap.EntryList(map.size());

        StringList sortedKeys = map.keys();

        // The keys are sorted before any entry is built, so the output order follows the keys and
        // not the map's internal order.
        sortedKeys.sort();

        String key;

        final int length = sortedKeys.length();

        for (int index = 0; index < length; ++index) {
            key = sortedKeys.get(index);
            entries.add(Map_sortedEntries_AnnotationMap.createEntry(map.getRequired(key), key));
        }

        return entries;
    }

    /**
     * Builds a detached Entry that holds the key and the value.
     */
    private static @NonNull AnnotationMap.Entry createEntry(final @NonNull Annotation value, final @NonNull String key) {
        AnnotationMap.Entry entry = new AnnotationMap.Entry();

        entry.setValue(value);
        entry.setKey(key);

        return entry;
    }
}
