// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UntypedMap (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

/** The storage of every typed map (MapBase). */
public abstract class UntypedMap {
    public abstract void clear();

    public abstract int size();

    @Override
    @NonNull
    public abstract String toString();
}
