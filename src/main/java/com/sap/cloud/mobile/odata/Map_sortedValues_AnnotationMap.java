package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for AnnotationMap.
 */
/*package*/ abstract class Map_sortedValues_AnnotationMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull AnnotationList call(
        @NonNull @NotNull AnnotationMap map
    ) {
        AnnotationList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions need not match the
        // sorted keys.
        values.sort();
        return values;
    }
}
