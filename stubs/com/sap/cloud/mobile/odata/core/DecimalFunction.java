// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.DecimalFunction (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

public abstract class DecimalFunction {
    @NonNull
    public static BigDecimal fromInt(int value) {
        return BigDecimal.valueOf(value);
    }
}
