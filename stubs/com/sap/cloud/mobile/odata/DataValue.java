// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Base of every data value: basic values, structures (complex and entity values), lists. */
public abstract class DataValue {
    protected DataValue() {
    }

    /** The type of this value. */
    @NonNull
    public abstract DataType getDataType();

    /** The type code of this value (DataType constants). */
    public int getTypeCode() {
        return getDataType().getCode();
    }

    /**
     * A copy of a value that can change after it is stored (a complex value), so that the copy
     * and the original do not share changes; any other value is returned as it is.
     */
    @Nullable
    static DataValue cloneMutable(@Nullable DataValue value) {
        return value == null ? null : value.copyIfMutable();
    }

    /** A copy of this value if it can change (complex values and lists override this), else this value. */
    @NonNull
    DataValue copyIfMutable() {
        return this;
    }
}
