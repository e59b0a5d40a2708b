// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ByteValue (missing from the project), generated in the form of LongValue.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableByte;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * A byte wrapped as a DataValue. of always creates a new instance.
 */
public class ByteValue extends DataValue {
    private ByteValue() { }

    public static int compare(final @NonNull ByteValue a, final @NonNull ByteValue b) {
        final byte aa = a.getValue(); final byte bb = b.getValue();

        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable ByteValue a, final @Nullable ByteValue b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof ByteValue && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.BYTE;
    }

    public byte getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull ByteValue of(final byte value) {
        return ByteValue.create(value);
    }

    public static @Nullable ByteValue ofNullable(final @Nullable Byte value) {
        return value == null ? null : ByteValue.create(NullableByte.getValue(value));
    }

    public static @Nullable Byte toNullable(final @Nullable Object o) {
        return o == null ? null : NullableByte.withValue(ByteValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatByte(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static byte unwrap(final @Nullable Object o) {
        if (o instanceof ByteValue) {
            return ((ByteValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "byte");
        }
    }

    private static @NonNull ByteValue create(final byte value) {
        ByteValue instance = new ByteValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.BYTE;
    }

    public @NonNull static final ByteValue zero = ByteValue.of((byte) 0);

    private byte value_ = 0;
}
