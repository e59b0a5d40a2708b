package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/**
 * Determine if value is instance of {@link DataValue} or null.
 * Returns true if value is null.
 */
@SuppressWarnings({"RedundantIfStatement", "RedundantSuppression", "RedundantCast"})
abstract class Any_isNullable_data_DataValue {
    public static boolean check(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Unlike the cast helpers, null passes here. Only a non-null object of another type
        // returns false.
        if (object == null)
            return true;
        if (object instanceof DataValue)
            return true;
        return false;
    }
}
