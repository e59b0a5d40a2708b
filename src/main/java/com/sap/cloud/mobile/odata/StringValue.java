/*
 * Wraps a String as a DataValue whose type is BasicType.STRING. Instances come only from the
 * private create, which is reached through of, ofNullable and the empty constant. equals compares
 * the wrapped strings with StringOperator.equal, and hashCode hashes the same string with
 * PearsonHashing. unwrap and toNullable turn untyped objects back into strings and throw
 * CastException for anything that is not a StringValue.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UsageException;

import org.jetbrains.annotations.NotNull;

public class
StringValue extends DataValue {
    public static @NotNull StringValue
    of(@NotNull final String newValue) {
        // @NotNull is not checked at runtime, so null is rejected here with a UsageException that
        // points callers to ofNullable.
        if (newValue == null) {
            throw UsageException.withMessage("Use StringValue.ofNullable, not StringValue.of, with null values.");
        }
        return StringValue.create(newValue);
    }

    public static @Nullable StringValue
    ofNullable(@Nullable final String newValue) {
        // A null input returns null. A non-null input passes through NullableString.getValue
        // before it is wrapped.
        return (newValue == null) ? null : StringValue.create(NullableString.getValue(newValue));
    }

    public static int
    compare(@NotNull final StringValue lhs, @NotNull final StringValue rhs) {
        return StringFunction.compareTo(lhs.getValue(), rhs.getValue());
    }

    public static boolean
    equal(@Nullable final StringValue lhs, @Nullable final StringValue rhs) {
        if (lhs == null || rhs == null) {
            // Two nulls count as equal, while exactly one null counts as unequal.
            return (lhs == null) == (rhs == null);
        }
        return StringOperator.equal(lhs.getValue(), rhs.getValue());
    }

    public static @NotNull String
    unwrap(@Nullable final Object x) {
        if (x instanceof StringValue) {
            StringValue value = (StringValue)x;
            return value.getValue();
        }
        // Every non-StringValue input, null included, ends at this throw.
        throw CastException.cannotCast(x, "string");
    }

    public static @Nullable String
    toNullable(@Nullable final Object x) {
        // null maps to null, but any other object that is not a StringValue still throws in
        // unwrap.
        return (x == null) ? null : unwrap(x);
    }

    @Override
    public @NotNull DataType
    getDataType() {
        return BasicType.STRING;
    }

    @Override
    public int
    getTypeCode() {
        return DataType.STRING;
    }

    public @NotNull String
    getValue() {
        return value_;
    }

    @Override
    public boolean
    equals(@Nullable final Object x) {
        // The instanceof test runs first, so unwrap is only reached for a StringValue and cannot
        // throw here.
        return x instanceof StringValue && StringOperator.equal(unwrap(x), this.getValue());
    }

    @Override
    public int
    hashCode() {
        // The hash is taken from the wrapped string through toString, matching the string-based
        // equals.
        return PearsonHashing.hashString(toString());
    }

    @Override
    public @NotNull String
    toString() {
        return getValue();
    }

    private StringValue() {
    }

    private static @NotNull StringValue
    create(@NotNull final String newValue) {
        StringValue result = new StringValue();
        result.value_ = newValue;
        return result;
    }

    public static final @NotNull StringValue empty = StringValue.of("");

    @NotNull
    private String value_ = "";
}
