package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Object values.
 */
public abstract class NullableObject {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Object values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Object value1, @Nullable final Object value2) {
        // A null is equal only to another null; a null and a non-null value are never equal.
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            Object x1 = getValue(value1);
            Object x2 = getValue(value2);
            // This is reference identity, not equals(). Two distinct objects with the same
            // content, such as two separately built equal strings, count as not equal.
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Object value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    @NonNull public static Object getValue(@Nullable final Object value) {
        // Null becomes NullValueException here; any other reference is returned unchanged.
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Object value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Object value, @NonNull Object other) {
        // This is also identity: it is true only when value is the very object passed as other.
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Object values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Object value1, @Nullable final Object value2) {
        if ((value1 == null) || (value2 == null)) {
            // The values differ when exactly one is null; two nulls are not different.
            return (value1 == null) != (value2 == null);
        } else {
            Object x1 = getValue(value1);
            Object x2 = getValue(value2);
            // This is reference identity, so distinct objects with equal content count as
            // different.
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the JSON representation of the value.
     *
     * @param value
     *         is the value expressed as a nullable Object value.
     *
     * @return a string containing the JSON representation of the value.
     */
    @NonNull public static String toJSON(@Nullable final Object value) {
        // Null is written as the JSON literal null without calling ObjectFunction, so that
        // function only ever receives non-null values.
        return (value == null) ? "null" : ObjectFunction.toJSON(value);
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Object value.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Object value) {
        // Null is handled here, so ObjectFunction.toString only ever receives non-null values.
        return (value == null) ? "null" : ObjectFunction.toString(value);
    }

    /**
     * Returns a nullable Object value for a concrete Object value.
     *
     * @param value
     *         is the concrete Object value.
     */
    @Nullable public static Object withValue(@NonNull final Object value) {
        return value;
    }

    /**
     * Returns a nullable Object value with a null value.
     *
     */
    @Nullable public static Object nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Object value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Object value) {
        return value == null;
    }

    /**
     * Returns a boolean value that defines if a nullable Object value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Object value) {
        return value != null;
    }
}
