// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NullableBoolean (missing from the project), generated in the form of NullableFloat.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Boolean values.
 */
public abstract class NullableBoolean {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Boolean values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Boolean value1, @Nullable final Boolean value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            boolean x1 = getValue(value1);
            boolean x2 = getValue(value2);
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Boolean value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    public static boolean getValue(@Nullable final Boolean value) {
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Boolean value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Boolean value, boolean other) {
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Boolean values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Boolean value1, @Nullable final Boolean value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) != (value2 == null);
        } else {
            boolean x1 = getValue(value1);
            boolean x2 = getValue(value2);
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Boolean value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Boolean value) {
        if (notNull(value)) {
            boolean x = getValue(value);
            return SchemaFormat.formatBoolean(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Boolean value for a concrete Boolean value.
     *
     * @param value
     *         is the concrete Boolean value.
     */
    @Nullable public static Boolean withValue(final boolean value) {
        return value;
    }

    /**
     * Returns a nullable Boolean value with a null value.
     *
     */
    @Nullable public static Boolean nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Boolean value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Boolean value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Boolean value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Boolean value) {
        return (value != null);
    }

}
