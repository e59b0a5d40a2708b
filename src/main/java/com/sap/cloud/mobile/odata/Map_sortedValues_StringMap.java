/*
 * Returns the values of a StringMap as a StringList, sorted in place with the list's own sort
 * before being returned.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

abstract class Map_sortedValues_StringMap {
    @NonNull
    @NotNull
    public static StringList call(@NonNull @NotNull StringMap map) {
        StringList values = map.values();
        values.sort();
        return values;
    }
}
