// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.PropertyPath (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A property or a path of properties, as used in queries (select, expand, orderBy, filter). */
public abstract class PropertyPath extends QueryValue {
    /** This property or path as a DataPath. */
    @NonNull
    public abstract DataPath toPath();

    /** A path from this one to {@code property}. */
    @NonNull
    public DataPath path(@NonNull Property property) {
        return DataPath.of(toPath(), property);
    }
}
