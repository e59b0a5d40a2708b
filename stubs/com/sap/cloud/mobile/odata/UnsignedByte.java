// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.UnsignedByte (missing from the project), generated in the form of LongValue.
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
public class UnsignedByte extends DataValue {
    private UnsignedByte() { }

    public static int compare(final @NonNull UnsignedByte a, final @NonNull UnsignedByte b) {
        final int aa = a.getValue(); final int bb = b.getValue();

        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable UnsignedByte a, final @Nullable UnsignedByte b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof UnsignedByte && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.UNSIGNED_BYTE;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull UnsignedByte of(final int value) {
        return UnsignedByte.create(value);
    }

    public static @Nullable UnsignedByte ofNullable(final @Nullable Integer value) {
        return value == null ? null : UnsignedByte.create(NullableInt.getValue(value));
    }

    public static @Nullable Integer toNullable(final @Nullable Object o) {
        return o == null ? null : NullableInt.withValue(UnsignedByte.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatUnsignedByte(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static int unwrap(final @Nullable Object o) {
        if (o instanceof UnsignedByte) {
            return ((UnsignedByte) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "int");
        }
    }

    private static @NonNull UnsignedByte create(final int value) {
        UnsignedByte instance = new UnsignedByte();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.UNSIGNED_BYTE;
    }

    public @NonNull static final UnsignedByte zero = UnsignedByte.of(0);

    private int value_ = 0;
}
