// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.GuidValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.FormatException;

import java.util.UUID;

/** A GUID (as in Edm.Guid) wrapped as a DataValue. */
public class GuidValue extends DataValue {
    @NonNull private final UUID value_;

    private GuidValue(@NonNull UUID value) {
        value_ = value;
    }

    /** Parses the 36-character form, such as "01234567-89ab-cdef-0123-456789abcdef". */
    @NonNull
    public static GuidValue parse(@NonNull String text) {
        if (text.length() != 36) {
            throw FormatException.badFormat("guid", text);
        }
        try {
            return new GuidValue(UUID.fromString(text));
        } catch (IllegalArgumentException e) {
            throw FormatException.badFormat("guid", text);
        }
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.GUID_VALUE;
    }

    @Override
    public int getTypeCode() {
        return DataType.GUID_VALUE;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        return object instanceof GuidValue && ((GuidValue) object).value_.equals(value_);
    }

    @Override
    public int hashCode() {
        return value_.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return value_.toString();
    }
}
