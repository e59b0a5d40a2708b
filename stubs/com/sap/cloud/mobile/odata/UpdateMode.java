// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.UpdateMode (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** How an update is sent: MERGE (only the changed properties, PATCH/MERGE) or REPLACE (PUT). */
public final class UpdateMode {
    @NonNull public static final UpdateMode MERGE = new UpdateMode("MERGE");
    @NonNull public static final UpdateMode REPLACE = new UpdateMode("REPLACE");

    @NonNull private final String name_;

    private UpdateMode(@NonNull String name) {
        name_ = name;
    }

    @Override
    @NonNull
    public String toString() {
        return name_;
    }
}
