package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedKeys implementation for AnnotationMap.
 */
/*package*/ abstract class Map_sortedKeys_AnnotationMap {
    
    /**
     * The sortedKeys method implementation.
     */
    public static @NotNull @NonNull StringList call(
        @NonNull @NotNull AnnotationMap map
    ) {
        StringList keys = map.keys();
        // The key list is sorted in place and returned; an empty map gives an empty list.
        keys.sort();
        return keys;
    }
}
