// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Ignore (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** Marks a value (a parameter, a result) as deliberately unused. */
public abstract class Ignore {
    public static void valueOf_any(@Nullable Object value) {
    }

    public static void valueOf_boolean(boolean value) {
    }

    public static void valueOf_error(@Nullable Throwable value) {
    }

    public static void valueOf_string(@Nullable String value) {
    }

    public static void valueOf_nullableString(@Nullable String value) {
    }
}
