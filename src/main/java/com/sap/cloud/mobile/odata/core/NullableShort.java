package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Short values.
 */
public abstract class NullableShort {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Short values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Short value1, @Nullable final Short value2) {
        // A null is equal only to another null; a null and a non-null value are never equal.
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            short x1 = getValue(value1);
            short x2 = getValue(value2);
            // Both shorts are unboxed and widened to int for ==, so this compares values, not
            // Short objects.
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Short value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    public static short getValue(@Nullable final Short value) {
        // Unboxing null would throw NullPointerException, so the check turns that case into
        // NullValueException.
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Short value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Short value, short other) {
        // The null check comes first, so getValue never sees null and a null value never matches.
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Short values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Short value1, @Nullable final Short value2) {
        if ((value1 == null) || (value2 == null)) {
            // The values differ when exactly one is null; two nulls are not different.
            return (value1 == null) != (value2 == null);
        } else {
            short x1 = getValue(value1);
            short x2 = getValue(value2);
            // Both sides are unboxed shorts, so equal values in distinct Short objects are not
            // different.
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Short value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Short value) {
        // Only non-null values reach SchemaFormat; null gives the literal text "null".
        if (notNull(value)) {
            short x = getValue(value);
            return SchemaFormat.formatShort(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Short value for a concrete Short value.
     *
     * @param value
     *         is the concrete Short value.
     */
    @Nullable public static Short withValue(final short value) {
        // Autoboxing never yields null, so the result always holds the value despite the @Nullable
        // annotation.
        return value;
    }

    /**
     * Returns a nullable Short value with a null value.
     *
     */
    @Nullable public static Short nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Short value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Short value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Short value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Short value) {
        return (value != null);
    }

}
