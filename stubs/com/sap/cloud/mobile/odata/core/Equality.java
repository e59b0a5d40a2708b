// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Equality (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** An equality test between two values. */
public abstract class Equality {
    public abstract boolean equal(@Nullable Object left, @Nullable Object right);
}
