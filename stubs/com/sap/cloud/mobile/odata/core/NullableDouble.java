// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NullableDouble (missing from the project), generated in the form of NullableFloat.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Double values.
 */
public abstract class NullableDouble {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Double values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Double value1, @Nullable final Double value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            double x1 = getValue(value1);
            double x2 = getValue(value2);
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Double value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    public static double getValue(@Nullable final Double value) {
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Double value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Double value, double other) {
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Double values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Double value1, @Nullable final Double value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) != (value2 == null);
        } else {
            double x1 = getValue(value1);
            double x2 = getValue(value2);
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Double value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Double value) {
        if (notNull(value)) {
            double x = getValue(value);
            return SchemaFormat.formatDouble(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Double value for a concrete Double value.
     *
     * @param value
     *         is the concrete Double value.
     */
    @Nullable public static Double withValue(final double value) {
        return value;
    }

    /**
     * Returns a nullable Double value with a null value.
     *
     */
    @Nullable public static Double nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Double value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Double value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Double value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Double value) {
        return (value != null);
    }

}
