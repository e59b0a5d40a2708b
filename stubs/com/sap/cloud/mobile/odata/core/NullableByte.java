// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.NullableByte (missing from the project), generated in the form of NullableFloat.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Provides operations on nullable Byte values.
 */
public abstract class NullableByte {
    /**
     * Returns a concrete boolean value for the equivalence operation on two nullable Byte values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true of both arguments are null or both arguments have the same value.
     */
    public static boolean equal(@Nullable final Byte value1, @Nullable final Byte value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) == (value2 == null);
        } else {
            byte x1 = getValue(value1);
            byte x2 = getValue(value2);
            return getValue(x1) == getValue(x2);
        }
    }

    /**
     * Returns the concrete value of a nullable Byte value. The value must not be null.
     *
     * @param value
     *         is the nullable value.
     *
     * @return the concrete value of the nullable value.
     */
    public static byte getValue(@Nullable final Byte value) {
        if (value != null) {
            return value;
        }

        throw new NullValueException();
    }

    /**
     * Returns a concrete boolean value that defines if a nullable Byte value has a given value.
     *
     * @param value
     *         is the nullable value. If this value is null the return value will be false.
     * @param other
     *         is specifies the value to check for.
     *
     * @return a value that is true if the nullable value is the same as the value specified.
     */
    public static boolean hasValue(@Nullable final Byte value, byte other) {
        return (value != null) && (getValue(value) == other);
    }

    /**
     * Returns a concrete boolean value for the not equivalence operation on two nullable Byte values.
     *
     * @param value1
     *         is the first value.
     * @param value2
     *         is the second value.
     *
     * @return a value that is true if one argument is null and the other is not or the arguments have different values.
     */
    public static boolean notEqual(@Nullable final Byte value1, @Nullable final Byte value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) != (value2 == null);
        } else {
            byte x1 = getValue(value1);
            byte x2 = getValue(value2);
            return getValue(x1) != getValue(x2);
        }
    }

    /**
     * Returns a string containing the value.
     *
     * @param value
     *         is the value expressed as a nullable Byte value. If the value is null the string "null" is returned.
     *
     * @return a string containing the value.
     */
    @NonNull public static String toString(@Nullable final Byte value) {
        if (notNull(value)) {
            byte x = getValue(value);
            return SchemaFormat.formatByte(x);
        } else {
            return "null";
        }
    }

    /**
     * Returns a nullable Byte value for a concrete Byte value.
     *
     * @param value
     *         is the concrete Byte value.
     */
    @Nullable public static Byte withValue(final byte value) {
        return value;
    }

    /**
     * Returns a nullable Byte value with a null value.
     *
     */
    @Nullable public static Byte nullValue() {
        return null;
    }

    /**
     * Returns a boolean value that defines if a nullable Byte value is null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is null and false if it has a value.
     */
    public static boolean isNull(@Nullable final Byte value) {
        return (value == null);
    }

    /**
     * Returns a boolean value that defines if a nullable Byte value is not null and
     * prevents the need for explicit null value checking.
     *
     * @param value
     *         is the nullable value.
     *
     * @return true if the nullable value is not null and false if it is null.
     */
    public static boolean notNull(@Nullable final Byte value) {
        return (value != null);
    }

}
