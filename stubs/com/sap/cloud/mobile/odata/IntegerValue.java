// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.IntegerValue (missing from the project), generated in the form of LongValue.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import java.math.BigInteger;
import com.sap.cloud.mobile.odata.core.NullableInteger;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * A BigInteger wrapped as a DataValue. of always creates a new instance.
 */
public class IntegerValue extends DataValue {
    private IntegerValue() { }

    public static int compare(final @NonNull IntegerValue a, final @NonNull IntegerValue b) {
        final BigInteger aa = a.getValue(); final BigInteger bb = b.getValue();

        return aa.compareTo(bb) < 0 ? -1 : aa.compareTo(bb) > 0 ? 1 : 0;
    }

    public static boolean equal(final @Nullable IntegerValue a, final @Nullable IntegerValue b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue().compareTo(b.getValue()) == 0;
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof IntegerValue && unwrap(object).compareTo(getValue()) == 0;
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.INTEGER;
    }

    public BigInteger getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull IntegerValue of(final BigInteger value) {
        return IntegerValue.create(value);
    }

    public static @Nullable IntegerValue ofNullable(final @Nullable BigInteger value) {
        return value == null ? null : IntegerValue.create(NullableInteger.getValue(value));
    }

    public static @Nullable BigInteger toNullable(final @Nullable Object o) {
        return o == null ? null : NullableInteger.withValue(IntegerValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatInteger(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static BigInteger unwrap(final @Nullable Object o) {
        if (o instanceof IntegerValue) {
            return ((IntegerValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "BigInteger");
        }
    }

    private static @NonNull IntegerValue create(final BigInteger value) {
        IntegerValue instance = new IntegerValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.INTEGER;
    }

    public @NonNull static final IntegerValue zero = IntegerValue.of(BigInteger.ZERO);

    private BigInteger value_ = BigInteger.ZERO;
}
