package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * Data value representing an undefined value, of unknown data type.
 */
class UndefinedValue extends DataValue {
    @NonNull
    public DataType getDataType() { return DataType.unknown; }

    /**
     * Type code 0, paired with DataType.unknown above.
     */
    public int getTypeCode() { return 0; }

    @NonNull
    public String toString() {
        // The same text for every instance.
        return "undefined";
    }
}
