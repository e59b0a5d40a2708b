// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.IntegerOperator (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.math.BigInteger;

public abstract class IntegerOperator {
    public static boolean equal(@NonNull BigInteger a, @NonNull BigInteger b) {
        return a.compareTo(b) == 0;
    }

    public static boolean notEqual(@NonNull BigInteger a, @NonNull BigInteger b) {
        return a.compareTo(b) != 0;
    }
}
