package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * The sortedKeys implementation for EnumValueMap.
 */
/*package*/ abstract class Map_sortedKeys_EnumValueMap {
    
    /**
     * The sortedKeys method implementation.
     */
    public static @NotNull @NonNull StringList call(
        @NonNull @NotNull EnumValueMap map
    ) {
        StringList keys = map.keys();
        // The key list is sorted in place and returned; an empty map yields an empty list.
        keys.sort();
        return keys;
    }
}
