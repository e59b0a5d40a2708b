// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.BasicTypes (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

/** Lookup of the basic types by code and by name. */
public class BasicTypes {
    @NonNull public static final BasicTypes singleton = new BasicTypes();

    @NonNull private final DataType[] byCode_ = new DataType[DataType.MAX_CODE + 1];
    @NonNull private final HashMap<String, DataType> byName_ = new HashMap<>();

    private BasicTypes() {
        for (DataType type : BasicType.ALL) {
            byCode_[type.getCode()] = type;
            byName_.put(type.getName(), type);
        }
    }

    /** The basic type with this code, or null. */
    @Nullable
    public DataType byCode(int code) {
        return code < 0 || code >= byCode_.length ? null : byCode_[code];
    }

    /** The basic type with this name, or null. */
    @Nullable
    public DataType byName(@NonNull String name) {
        return byName_.get(name);
    }
}
