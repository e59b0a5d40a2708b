// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.BinaryConstant (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class BinaryConstant {
    @NonNull public static final byte[] empty = new byte[0];
}
