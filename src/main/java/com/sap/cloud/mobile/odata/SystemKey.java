/*
 * Splits a 64-bit system key into an int high part and a short low part, stored as systemKey1 and
 * systemKey2 by the two quoted-column properties, and joins the parts back into one key.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reserved "system" metadata key properties for reference entity sets.
 */
abstract class SystemKey {
    @NonNull
    private static Property createProperty(@NonNull String name, @Nullable String column, @NonNull DataType type) {
        Property property = new Property();
        property.setName(name);
        property.setColumn(column);
        property.setType(type);
        return property;
    }

    @NonNull
    public static final Property part1Property = createProperty("systemKey1", "\"systemKey1\"", BasicType.INT);
    @NonNull
    public static final Property part2Property = createProperty("systemKey2", "\"systemKey2\"", BasicType.SHORT);

    public static int part1(long value) {
        return (int)(value >> 16);
    }

    public static short part2(long value) {
        return (short)(value % 65536);
    }

    /**
     * part2 is treated as unsigned: build(3, (short)-1) is 3*65536 + 65535 = 262143, and part1 and
     * part2 of that value return 3 and -1 again.
     */
    public static long build(int part1, short part2) {
        return part1 * 65536L + (part2 & 0xFFFF);
    }
}
