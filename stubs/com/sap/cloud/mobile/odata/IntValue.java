// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.IntValue (missing from the project), generated in the form of LongValue.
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
public class IntValue extends DataValue {
    private IntValue() { }

    public static int compare(final @NonNull IntValue a, final @NonNull IntValue b) {
        final int aa = a.getValue(); final int bb = b.getValue();

        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable IntValue a, final @Nullable IntValue b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof IntValue && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.INT;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull IntValue of(final int value) {
        return IntValue.create(value);
    }

    public static @Nullable IntValue ofNullable(final @Nullable Integer value) {
        return value == null ? null : IntValue.create(NullableInt.getValue(value));
    }

    public static @Nullable Integer toNullable(final @Nullable Object o) {
        return o == null ? null : NullableInt.withValue(IntValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatInt(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static int unwrap(final @Nullable Object o) {
        if (o instanceof IntValue) {
            return ((IntValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "int");
        }
    }

    private static @NonNull IntValue create(final int value) {
        IntValue instance = new IntValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.INT;
    }

    public @NonNull static final IntValue zero = IntValue.of(0);

    private int value_ = 0;
}
