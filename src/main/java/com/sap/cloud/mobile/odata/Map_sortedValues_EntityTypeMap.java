package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for EntityTypeMap.
 */
/*package*/ abstract class Map_sortedValues_EntityTypeMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull EntityTypeList call(
        @NonNull @NotNull EntityTypeMap map
    ) {
        EntityTypeList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions need not match the
        // sorted keys.
        values.sort();
        return values;
    }
}
