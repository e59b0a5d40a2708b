// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryInternal (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Evaluation of query expressions against values. */
public abstract class QueryInternal {
    /** The value at {@code path} in {@code value} (null where a step has no value). */
    @Nullable
    public static DataValue evaluate(@NonNull DataPath path, @NonNull StructureBase value) {
        return value.getDataValue(path);
    }
}
