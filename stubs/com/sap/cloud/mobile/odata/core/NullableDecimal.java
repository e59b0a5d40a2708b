// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NullableDecimal (missing from the project), generated in the form of NullableInteger.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigDecimal;

/**
 * Provides operations on nullable Decimal values.
 */
public abstract class NullableDecimal {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Decimal values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final BigDecimal value1, @Nullable final BigDecimal value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            BigDecimal x1 = getValue(value1);
            BigDecimal x2 = getValue(value2);
            return DecimalOperator.equal(getValue(x1), getValue(x2));
        }
    }

    /**
     * Returns the concrete value of a nullable Decimal value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    @NonNull public static BigDecimal getValue(@Nullable final BigDecimal value) {
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Decimal value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final BigDecimal value, @NonNull BigDecimal other) {
        return (value != null) && (DecimalOperator.equal(getValue(value), other));
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Decimal values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final BigDecimal value1, @Nullable final BigDecimal value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) != (value2 == null);
        } else {
            BigDecimal x1 = getValue(value1);
            BigDecimal x2 = getValue(value2);
            return DecimalOperator.notEqual(getValue(x1), getValue(x2));
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Decimal value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final BigDecimal value) {
        if (notNull(value)) {
            BigDecimal x = getValue(value);
            return SchemaFormat.formatDecimal(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Decimal value for a concrete Decimal value.
     *
     * @param value
     *         is the concrete Decimal value.
     */
    @Nullable public static BigDecimal withValue(@NonNull final BigDecimal value) {
        return value;
    }

    /**
     * Returns a nullable Decimal value with a null value.
     *
     */
    @Nullable public static BigDecimal nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Decimal value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final BigDecimal value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Decimal value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final BigDecimal value) {
        return (value != null);
    }

}
