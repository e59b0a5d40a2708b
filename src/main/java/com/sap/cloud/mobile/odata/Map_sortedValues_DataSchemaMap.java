package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for DataSchemaMap.
 */
/*package*/ abstract class Map_sortedValues_DataSchemaMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull DataSchemaList call(
        @NonNull @NotNull DataSchemaMap map
    ) {
        DataSchemaList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions need not match the
        // sorted keys.
        values.sort();
        return values;
    }
}
