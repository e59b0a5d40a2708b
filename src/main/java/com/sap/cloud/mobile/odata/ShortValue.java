package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableShort;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * Represents a 16-bit signed integer value.
 *
 * @see DataValue
 */
public class ShortValue extends DataValue {

    /**
     * A value of zero.
     */
    public static final @NonNull ShortValue zero = ShortValue.of((short)0);

    /**
     * Compares two 16-bit signed integer values.
     *
     * @param first as a 16-bit signed integer.
     * @param second as a second 16-bit signed integer.
     * @return -1, 0 or 1 for less than, equal or greater than, respectively.
     */
    public static int compare(@NonNull ShortValue first, @NonNull ShortValue second) {
        short left = first.getValue();
        short right = second.getValue();
        // Explicit comparison keeps the result to exactly -1, 0 or 1, unlike returning left -
        // right.
        return left == right ? 0 : left < right ? -1 : 1;
    }

    /**
     * Compares two 16-bit signed integer values for equality.
     *
     * @param first as a 16-bit signed integer.
     * @param second as a second 16-bit signed integer.
     * @return true if the values are equal.
     */
    public static boolean equal(@Nullable ShortValue first, @Nullable ShortValue second) {
        if (first == null || second == null) {
            // Two nulls count as equal; a null and a non-null never do.
            return (first == null) == (second == null);
        }
        return first.getValue() == second.getValue();
    }

    /**
     * Compares this 16-bit signed integer value for equality with another.
     *
     * @param rhs is another value, expected to hold a 16-bit signed integer.
     * @return true if this value is equal to the expected value.
     */
    @Override
    public boolean equals(@Nullable Object rhs) {
        // Equality is by held value, so distinct instances holding the same short are equal. Null
        // or any other type gives false.
        return rhs instanceof ShortValue && ShortValue.unwrap(rhs) == this.getValue();
    }

    /**
     * @return {@link BasicType#SHORT}
     */
    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.SHORT;
    }

    /**
     * @return the internal 16-bit signed integer value of this instance.
     */
    public short getValue() {
        return value_;
    }

    /**
     * @return {@link DataType#SHORT} representing {@link BasicType#SHORT}
     */
    @Override
    public int getTypeCode() {
        return DataType.SHORT;
    }

    /**
     * @return the hash value of this instance.
     */
    @Override
    public int hashCode() {
        // Hashes the formatted text, so equal values always hash alike, as equals requires.
        return PearsonHashing.hashString(toString());
    }

    /**
     * Constructs a single instance of {@link ShortValue} from a 16-bit signed integer value.
     *
     * @param value as a 16-bit signed integer.
     * @return an instance of {@link ShortValue} containing the value.
     */
    @NonNull
    public static ShortValue of(short value) {
        // validate returns every short unchanged, so of never fails. Each call makes a new
        // instance; nothing is cached.
        return newShortValue(ShortValue.validate(value));
    }

    /**
     * Constructs a single instance of {@link ShortValue} from a 16-bit signed integer value.
     *
     * @param value as a 16-bit signed integer.
     * @return an instance of {@link ShortValue} containing the value.
     */
    @Nullable
    public static ShortValue ofNullable(@Nullable Short value) {
        if (value == null) {
            return null;
        }
        // Null maps to null rather than to zero.
        return newShortValue(ShortValue.validate(NullableShort.getValue(value)));
    }

    @Nullable
    public static Short toNullable(@Nullable Object value) {
        if (value == null) {
            return null;
        }
        // A non-null argument that is not a ShortValue makes unwrap throw CastException.
        return NullableShort.withValue(ShortValue.unwrap(value));
    }

    /**
     * Gets a string representation of this object.
     *
     * @return a string representation of this object.
     */
    @NonNull
    @Override
    public String toString() {
        return SchemaFormat.formatShort(getValue());
    }

    /**
     * Unwraps its value holder argument and returns the actual value.
     *
     * @param value is a value holder.
     * @return a 16-bit signed integer value.
     */
    public static short unwrap(@Nullable Object value) {
        if (!(value instanceof ShortValue)) {
            throw CastException.cannotCast(value, "short");
        }
        return ((ShortValue)value).getValue();
    }

    /**
     * This is the only place value_ is assigned after construction, so an instance never changes
     * once returned.
     */
    private static @NonNull ShortValue newShortValue(short value) {
        ShortValue instance = new ShortValue();
        instance.value_ = value;
        return instance;
    }

    public static short validate(short value) {
        return value;
    }

    private short value_ = (short)0;

    /**
     * Private, so instances come only from of and ofNullable.
     */
    private ShortValue() {
    }

} // ShortValue
