package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for AnnotationTermMap.
 */
/*package*/ abstract class Map_sortedValues_AnnotationTermMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull AnnotationTermList call(
        @NonNull @NotNull AnnotationTermMap map
    ) {
        AnnotationTermList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions here need not match
        // the sorted keys.
        values.sort();
        return values;
    }
}
