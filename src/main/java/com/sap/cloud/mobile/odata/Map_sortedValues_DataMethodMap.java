package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedValues implementation for DataMethodMap.
 */
/*package*/ abstract class Map_sortedValues_DataMethodMap {
    
    /**
     * The sortedValues method implementation.
     */
    public static @NotNull @NonNull DataMethodList call(
        @NonNull @NotNull DataMethodMap map
    ) {
        DataMethodList values = map.values();
        // Values are sorted by their own ordering, not by key, so positions need not match the
        // sorted keys.
        values.sort();
        return values;
    }
}
