package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for EntityContainerMap.
 */
/*package*/ abstract class Map_sortedValues_EntityContainerMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull EntityContainerList call(
        @NonNull @NotNull EntityContainerMap map
    ) {
        EntityContainerList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions here need not match
        // the sorted keys.
        values.sort();
        return values;
    }
}
