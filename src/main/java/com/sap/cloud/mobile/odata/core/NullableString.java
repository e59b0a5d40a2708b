package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable string values.
 */
public abstract class NullableString {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable String values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final String value1, @Nullable final String value2) {
        // A null is equal only to another null; a null and a non-null value are never equal.
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            String x1 = getValue(value1);
            String x2 = getValue(value2);
            // String content is compared through StringOperator.compare, not by reference, so
            // separately built strings with the same characters are equal.
            return StringOperator.compare(getValue(x1), getValue(x2)) == 0;
        }
    }

    /**
     * Returns the concrete value of a nullable string value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    @NonNull public static String getValue(@Nullable final String value) {
        // Null becomes NullValueException here; any other string is returned as the same
        // reference.
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable string value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final String value, @NonNull String other) {
        // The null check comes first, so a null value never matches. This method uses
        // StringOperator.equal, while equal and notEqual use compare.
        return (value != null) && (StringOperator.equal(getValue(value), other));
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable String values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final String value1, @Nullable final String value2) {
        if ((value1 == null) || (value2 == null)) {
            // The values differ when exactly one is null; two nulls are not different.
            return (value1 == null) != (value2 == null);
        } else {
            String x1 = getValue(value1);
            String x2 = getValue(value2);
            // Content is compared, so distinct string objects with the same characters are not
            // different.
            return StringOperator.compare(getValue(x1), getValue(x2)) != 0;
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable string value.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final String value) {
        // A null value and a string holding the word "null" give the same result, so the output
        // alone cannot tell them apart.
        return (value == null) ? "null" : getValue(value);
    }

    /**
     * Returns a nullable String value for a concrete String value.
     *
     * @param value
     *         is the concrete String value.
     */
    @Nullable public static String withValue(@NonNull final String value) {
        return value;
    }

    /**
     * Returns a nullable String value with a null value.
     *
     */
    @Nullable public static String nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable String value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final String value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable String value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final String value) {
        return (value != null);
    }

    /**
     * Returns the length of a nullable string, or the given default if the string is null.
     *
     * @param value
     *         is the value expressed as a nullable string value.
     * @param defaultValue
     *         is the length returned for a null string.
     *
     * @return the length of the string.
     */
    public static int lengthWithDefault(@Nullable final String value, int defaultValue) {
        // The default lets callers give null a distinct length, for example -1, while "" still
        // gives 0.
        if (value == null) {
            return defaultValue;
        } else {
            return value.length();
        }
    }

}
