package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigInteger;

/**
 * Provides operations on nullable Integer values.
 */
public abstract class NullableInteger {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Integer values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final BigInteger value1, @Nullable final BigInteger value2) {
        // A null is equal only to another null; a null and a non-null value are never equal.
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            BigInteger x1 = getValue(value1);
            BigInteger x2 = getValue(value2);
            // BigInteger is an object, so == here would compare references; the comparison goes
            // through IntegerOperator instead.
            return IntegerOperator.equal(getValue(x1), getValue(x2));
        }
    }

    /**
     * Returns the concrete value of a nullable Integer value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    @NonNull public static BigInteger getValue(@Nullable final BigInteger value) {
        // Null becomes NullValueException here. Any non-null BigInteger is returned as the same
        // reference.
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Integer value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final BigInteger value, @NonNull BigInteger other) {
        // The null check comes first, so getValue never sees null and a null value never matches.
        return (value != null) && (IntegerOperator.equal(getValue(value), other));
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Integer values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final BigInteger value1, @Nullable final BigInteger value2) {
        if ((value1 == null) || (value2 == null)) {
            // The values differ when exactly one is null; two nulls are not different.
            return (value1 == null) != (value2 == null);
        } else {
            BigInteger x1 = getValue(value1);
            BigInteger x2 = getValue(value2);
            // As in equal, a plain != would compare BigInteger references rather than values.
            return IntegerOperator.notEqual(getValue(x1), getValue(x2));
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Integer value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final BigInteger value) {
        // Only non-null values reach SchemaFormat; null gives the literal text "null".
        if (notNull(value)) {
            BigInteger x = getValue(value);
            return SchemaFormat.formatInteger(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Integer value for a concrete Integer value.
     *
     * @param value
     *         is the concrete Integer value.
     */
    @Nullable public static BigInteger withValue(@NonNull final BigInteger value) {
        // The argument is returned as the same reference. The @Nullable return only marks the type
        // as nullable.
        return value;
    }

    /**
     * Returns a nullable Integer value with a null value.
     *
     */
    @Nullable public static BigInteger nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Integer value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final BigInteger value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Integer value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final BigInteger value) {
        return (value != null);
    }

}
