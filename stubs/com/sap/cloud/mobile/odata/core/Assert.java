// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.Assert (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

/** Checks of conditions that must hold; a failed check throws UndefinedException. */
public abstract class Assert {
    public static void isTrue(boolean condition, @NonNull String where) {
        if (!condition) {
            error("Assertion failed: " + where);
        }
    }

    public static void isFalse(boolean condition, @NonNull String where) {
        if (condition) {
            error("Assertion failed: " + where);
        }
    }

    public static void error(@NonNull String message) {
        throw UndefinedException.withMessage(message);
    }
}
