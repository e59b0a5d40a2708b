// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.StringOperator (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/** String comparisons that allow null (null is equal only to null, and sorts first). */
public abstract class StringOperator {
    public static boolean equal(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean notEqual(@Nullable String a, @Nullable String b) {
        return !equal(a, b);
    }

    public static boolean equalIgnoreCase(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static int compare(@Nullable String a, @Nullable String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        int c = a.compareTo(b);
        return c < 0 ? -1 : c > 0 ? 1 : 0;
    }

    public static int compareIgnoreCase(@Nullable String a, @Nullable String b) {
        if (a == null || b == null) {
            return compare(a, b);
        }
        int c = a.compareToIgnoreCase(b);
        return c < 0 ? -1 : c > 0 ? 1 : 0;
    }

    public static boolean lessThan(@Nullable String a, @Nullable String b) {
        return compare(a, b) < 0;
    }

    public static boolean lessEqual(@Nullable String a, @Nullable String b) {
        return compare(a, b) <= 0;
    }
}
