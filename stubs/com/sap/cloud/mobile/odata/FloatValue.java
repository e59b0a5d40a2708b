// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.FloatValue (missing from the project), generated in the form of LongValue.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableFloat;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * A float wrapped as a DataValue. of always creates a new instance.
 */
public class FloatValue extends DataValue {
    private FloatValue() { }

    public static int compare(final @NonNull FloatValue a, final @NonNull FloatValue b) {
        final float aa = a.getValue(); final float bb = b.getValue();

        return aa == bb ? 0 : aa < bb ? -1 : 1;
    }

    public static boolean equal(final @Nullable FloatValue a, final @Nullable FloatValue b) {
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.getValue() == b.getValue();
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        return object instanceof FloatValue && unwrap(object) == getValue();
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.FLOAT;
    }

    public float getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static @NonNull FloatValue of(final float value) {
        return FloatValue.create(value);
    }

    public static @Nullable FloatValue ofNullable(final @Nullable Float value) {
        return value == null ? null : FloatValue.create(NullableFloat.getValue(value));
    }

    public static @Nullable Float toNullable(final @Nullable Object o) {
        return o == null ? null : NullableFloat.withValue(FloatValue.unwrap(o));
    }

    @Override
    public @NonNull String toString() {
        return SchemaFormat.formatFloat(getValue());
    }

    /**
     * Null also fails the instanceof test and throws CastException.
     */
    public static float unwrap(final @Nullable Object o) {
        if (o instanceof FloatValue) {
            return ((FloatValue) o).getValue();
        }
        else {
            throw CastException.cannotCast(o, "float");
        }
    }

    private static @NonNull FloatValue create(final float value) {
        FloatValue instance = new FloatValue();

        instance.value_ = value;

        return instance;
    }

    @Override
    public int getTypeCode() {
        return DataType.FLOAT;
    }

    public @NonNull static final FloatValue zero = FloatValue.of(0.0f);

    private float value_ = 0.0f;
}
