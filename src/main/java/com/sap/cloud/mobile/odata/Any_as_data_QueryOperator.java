/*
 * Checks that an arbitrary object is a QueryOperator and returns it typed as one, throwing a cast
 * error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link QueryOperator}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_QueryOperator {
    @NonNull @NotNull
    public static QueryOperator cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // A null argument fails instanceof as well, so null throws here and never reaches the
        // non-null return.
        if (!(object instanceof QueryOperator)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.QueryOperator");

        return (QueryOperator)object;
    }
}
