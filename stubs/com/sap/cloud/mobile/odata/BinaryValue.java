// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.BinaryValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import java.util.Arrays;

/** A byte array wrapped as a DataValue. */
public class BinaryValue extends DataValue {
    @NonNull public static final BinaryValue empty = new BinaryValue(new byte[0]);

    @NonNull private final byte[] value_;

    private BinaryValue(@NonNull byte[] value) {
        value_ = value;
    }

    @NonNull
    public static BinaryValue of(@NonNull byte[] value) {
        return new BinaryValue(value);
    }

    @NonNull
    public byte[] getValue() {
        return value_;
    }

    public static byte[] unwrap(@Nullable Object o) {
        if (o instanceof BinaryValue) {
            return ((BinaryValue) o).getValue();
        }
        throw CastException.cannotCast(o, "binary");
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.BINARY;
    }

    @Override
    public int getTypeCode() {
        return DataType.BINARY;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        return object instanceof BinaryValue && Arrays.equals(((BinaryValue) object).value_, value_);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value_);
    }

    /** The bytes in base64 (the form OData JSON uses). */
    @Override
    @NonNull
    public String toString() {
        return java.util.Base64.getEncoder().encodeToString(value_);
    }
}
