// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UndefinedComparer (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** The comparer of values that have no order: using it is an error. */
public class UndefinedComparer extends Comparer {
    @Override
    public int compare(@Nullable Object left, @Nullable Object right) {
        throw UndefinedException.withMessage("Comparer is undefined: these values have no defined order.");
    }
}
