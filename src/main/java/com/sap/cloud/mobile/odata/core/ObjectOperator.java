package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * Object Binary Comparison Operators.
 */
public abstract class ObjectOperator {
    /**
     * Object reference comparison, using <code>==</code> operator.
     */
    public static boolean equal(@NonNull @NotNull Object lhs, @NonNull @NotNull Object rhs) {
        return lhs == rhs;
    }

    /**
     * Object reference comparison, using <code>!=</code> operator.
     */
    public static boolean notEqual(@NonNull @NotNull Object lhs, @NonNull @NotNull Object rhs) {
        return lhs != rhs;
    }
}
