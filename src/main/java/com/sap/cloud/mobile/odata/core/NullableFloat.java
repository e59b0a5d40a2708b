package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Float values.
 */
public abstract class NullableFloat {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Float values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Float value1, @Nullable final Float value2) {
        // A null is equal only to another null; a null and a non-null value are never equal.
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            float x1 = getValue(value1);
            float x2 = getValue(value2);
            // This compares primitive floats, so NaN never equals anything, even itself, and 0.0f
            // equals -0.0f.
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Float value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    public static float getValue(@Nullable final Float value) {
        // Unboxing null would throw NullPointerException, so the check turns that case into
        // NullValueException.
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Float value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Float value, float other) {
        // The null check comes first, so getValue never sees null; as in equal, a NaN value never
        // matches.
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Float values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Float value1, @Nullable final Float value2) {
        if ((value1 == null) || (value2 == null)) {
            // The values differ when exactly one is null; two nulls are not different.
            return (value1 == null) != (value2 == null);
        } else {
            float x1 = getValue(value1);
            float x2 = getValue(value2);
            // Two NaN values count as not equal here, and 0.0f and -0.0f count as equal.
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Float value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Float value) {
        // Only non-null values reach SchemaFormat; null gives the literal text "null".
        if (notNull(value)) {
            float x = getValue(value);
            return SchemaFormat.formatFloat(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Float value for a concrete Float value.
     *
     * @param value
     *         is the concrete Float value.
     */
    @Nullable public static Float withValue(final float value) {
        // Autoboxing never yields null, so the result always holds the value despite the @Nullable
        // annotation.
        return value;
    }

    /**
     * Returns a nullable Float value with a null value.
     *
     */
    @Nullable public static Float nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Float value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Float value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Float value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Float value) {
        return (value != null);
    }

}
