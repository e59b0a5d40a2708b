package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for ComplexTypeMap.
 */
/*package*/ abstract class Map_sortedValues_ComplexTypeMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull ComplexTypeList call(
        @NonNull @NotNull ComplexTypeMap map
    ) {
        ComplexTypeList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions need not match the
        // sorted keys.
        values.sort();
        return values;
    }
}
