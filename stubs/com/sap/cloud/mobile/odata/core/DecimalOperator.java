// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.DecimalOperator (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

/** Decimal comparisons by value (so 1.0 equals 1.00). */
public abstract class DecimalOperator {
    public static boolean equal(@NonNull BigDecimal a, @NonNull BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    public static boolean notEqual(@NonNull BigDecimal a, @NonNull BigDecimal b) {
        return a.compareTo(b) != 0;
    }

    public static boolean lessThan(@NonNull BigDecimal a, @NonNull BigDecimal b) {
        return a.compareTo(b) < 0;
    }
}
