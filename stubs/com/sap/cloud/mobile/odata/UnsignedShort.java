// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.UnsignedShort (missing from the project), generated in the form of LongValue.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * A int wrapped as a DataValue. of always creates a new instance.
 */
public class UnsignedShort extends DataValue {
    private UnsignedShort() { }

    public static int compare(final @NonNull UnsignedShort a, final @NonNull UnsignedShort b) {
        final int aa = a.getValue(); final int bb = b.getValue();

        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable UnsignedShort a, final @Nullable UnsignedShort b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof UnsignedShort && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.UNSIGNED_SHORT;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull UnsignedShort of(final int value) {
        return UnsignedShort.create(value);
    }

    public static @Nullable UnsignedShort ofNullable(final @Nullable Integer value) {
        return value == null ? null : UnsignedShort.create(NullableInt.getValue(value));
    }

    public static @Nullable Integer toNullable(final @Nullable Object o) {
        return o == null ? null : NullableInt.withValue(UnsignedShort.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatUnsignedShort(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static int unwrap(final @Nullable Object o) {
        if (o instanceof UnsignedShort) {
            return ((UnsignedShort) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "int");
        }
    }

    private static @NonNull UnsignedShort create(final int value) {
        UnsignedShort instance = new UnsignedShort();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.UNSIGNED_SHORT;
    }

    public @NonNull static final UnsignedShort zero = UnsignedShort.of(0);

    private int value_ = 0;
}
