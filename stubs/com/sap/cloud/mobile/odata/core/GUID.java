// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.GUID (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.util.UUID;

/** A globally unique identifier. */
public class GUID {
    @NonNull private final UUID uuid_;

    private GUID(@NonNull UUID uuid) {
        uuid_ = uuid;
    }

    @NonNull
    public static GUID newRandom() {
        return new GUID(UUID.randomUUID());
    }

    /** The 32 hex digits without dashes. */
    @NonNull
    public String toString32() {
        return uuid_.toString().replace("-", "");
    }

    /** The 36-character form with dashes. */
    @Override
    @NonNull
    public String toString() {
        return uuid_.toString();
    }
}
