/*
 * Boxes a single char as a DataValue of the CHAR type. It also has null-aware static compare and
 * equal helpers and conversions to and from a nullable Character. Instances come only from the
 * private factory, which sets value_ right after construction. unwrap turns any object back into a
 * char and throws a cast error for anything that is not a CharValue.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.NullableChar;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import org.jetbrains.annotations.NotNull;

public class CharValue extends DataValue {
    static public int compare(@Nullable CharValue thisValue, @Nullable CharValue that) {
        if (thisValue != null && that != null) {
            char left = thisValue.getValue();
            char right = that.getValue();
            // Compares char codes, so 'a' (97) against 'b' (98) gives -1.
            return (left == right) ? 0 : (left < right ? -1 : 1);
        }
        // null sorts before non-null
        return (thisValue == null ? 0 : 1) - (that == null ? 0 : 1);
    }
    static public boolean equal(@Nullable CharValue thisValue, @Nullable CharValue that) {
        // Two nulls count as equal, while a null and a non-null never do.
        return (thisValue != null && that != null) ? thisValue.getValue() == that.getValue() : (thisValue == null) == (that == null);
    }
    @Override
    public boolean equals(@SuppressWarnings("deprecation") @Nullable Object object) {
        // unwrap is reached only after instanceof succeeds, so it cannot throw here.
        return object instanceof CharValue && unwrap(object) == getValue();
    }
    public @NonNull @NotNull
    DataType getDataType() {
        return BasicType.CHAR;
    }
    public int getTypeCode() {
        return DataType.CHAR;
    }
    public char getValue() {
        return value_;
    }
    @Override
    public int hashCode() {
        // Hashes the string form, so two CharValues holding the same char get the same hash,
        // matching equals.
        return PearsonHashing.hashString(toString());
    }
    static public @NonNull @NotNull CharValue of(char value) {
        return newCharValue(value);
    }
    static public @Nullable CharValue ofNullable(@Nullable Character value) {
        return (value != null) ? newCharValue(NullableChar.getValue(value)) : null;
    }
    static public @Nullable Character toNullable(@SuppressWarnings("deprecation") @Nullable Object object) {
        // A non-null object that is not a CharValue throws through unwrap instead of giving null.
        return (object != null) ? NullableChar.withValue(unwrap(object)) : null;
    }
    @Override
    public @NonNull @NotNull String toString() {
        return CharFunction.toString(getValue());
    }
    static public char unwrap(@SuppressWarnings("deprecation") @Nullable Object object) {
        if (object instanceof CharValue) {
            CharValue thisValue = (CharValue)object;
            return thisValue.getValue();
        }
        else {
            throw CastException.cannotCast(object, "char");
        }
    }
    static private @NonNull @NotNull CharValue newCharValue(char value) {
        CharValue self = new CharValue();
        self.value_ = value;
        return self;
    }
    private CharValue() {
    }
    private char value_ = '\000';
}
