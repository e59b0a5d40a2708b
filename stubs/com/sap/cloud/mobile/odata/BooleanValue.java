// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.BooleanValue (missing from the project), generated in the form of LongValue.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableBoolean;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * A boolean wrapped as a DataValue. of always creates a new instance.
 */
public class BooleanValue extends DataValue {
    private BooleanValue() { }

    public static int compare(final @NonNull BooleanValue a, final @NonNull BooleanValue b) {
        final boolean aa = a.getValue(); final boolean bb = b.getValue();

        return aa == bb ? 0 : !aa ? -1 : 1;
    }

    public static boolean equal(final @Nullable BooleanValue a, final @Nullable BooleanValue b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof BooleanValue && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.BOOLEAN;
    }

    public boolean getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull BooleanValue of(final boolean value) {
        return BooleanValue.create(value);
    }

    public static @Nullable BooleanValue ofNullable(final @Nullable Boolean value) {
        return value == null ? null : BooleanValue.create(NullableBoolean.getValue(value));
    }

    public static @Nullable Boolean toNullable(final @Nullable Object o) {
        return o == null ? null : NullableBoolean.withValue(BooleanValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatBoolean(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static boolean unwrap(final @Nullable Object o) {
        if (o instanceof BooleanValue) {
            return ((BooleanValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "boolean");
        }
    }

    private static @NonNull BooleanValue create(final boolean value) {
        BooleanValue instance = new BooleanValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.BOOLEAN;
    }

    public @NonNull static final BooleanValue zero = BooleanValue.of(false);

    private boolean value_ = false;
}
