/*
 * Wraps a single long as a DataValue of type LONG. Instances are built only through create, so of
 * and ofNullable return a new object on every call, with zero as a shared ready-made instance.
 * Equality and comparison work on the wrapped number, and unwrap converts any object back to a
 * long or throws CastException.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

public class LongValue extends DataValue {
    private LongValue() { }

    public static int compare(final @NonNull LongValue a, final @NonNull LongValue b) {
        final long aa = a.getValue(); final long bb = b.getValue();

        // Returns -1, 0 or 1 directly instead of subtracting, which would overflow for values far
        // apart such as Long.MIN_VALUE and 1.
        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable LongValue a, final @Nullable LongValue b) {
        if (a == null || b == null) {
            // Two nulls are equal and a single null is not; otherwise the wrapped numbers are
            // compared.
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        // The instanceof test runs first, so unwrap never sees a non-LongValue here and cannot
        // throw.
        return object instanceof LongValue && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.LONG;
    }

    public long getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        // Hashes the formatted decimal text, so equal numbers give equal hashes.
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull LongValue of(final long value) {
        return LongValue.create(value);
    }

    public static @Nullable LongValue ofNullable(final @Nullable Long value) {
        return value == null ? null : LongValue.create(NullableLong.getValue(value));
    }

    public static @Nullable Long toNullable(final @Nullable Object o) {
        // Null stays null; any other object must be a LongValue, or unwrap throws CastException.
        return o == null ? null : NullableLong.withValue(LongValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatLong(getValue());
    }

    public static long unwrap(final @Nullable Object o) {
        if (o instanceof LongValue) {
            return ((LongValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "long");
        }
    }

    private static @NonNull LongValue create(final long value) {
        LongValue instance = new LongValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.LONG;
    }

    public @NonNull static final LongValue zero = LongValue.of(0L);

    private long value_ = 0L;
}
