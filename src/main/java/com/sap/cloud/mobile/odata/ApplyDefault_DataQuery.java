package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Utility class for applying default (if null) to {@link DataQuery}.
 */
abstract class ApplyDefault_DataQuery {
    /**
     * Returns object if non-null, otherwise default value.
     *
     * @param object the value to check.
     * @param defaultValue the default value.
     * @return non-null value (or default).
     */
    @NonNull @NotNull
    public static DataQuery ifNull(@Nullable @org.jetbrains.annotations.Nullable DataQuery object, @NonNull @NotNull DataQuery defaultValue) {
        // Java evaluates the default argument eagerly, so callers build it even when object is
        // non-null and it goes unused.
        return (object == null) ? defaultValue : object;
    }
}
