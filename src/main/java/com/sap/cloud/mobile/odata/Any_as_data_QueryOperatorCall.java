/*
 * Narrows an untyped object to QueryOperatorCall, returning it unchanged when the type matches and
 * throwing a cast error when it does not.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link QueryOperatorCall}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_QueryOperatorCall {
    @NonNull @NotNull
    public static QueryOperatorCall cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails the instanceof test, so a null argument throws despite the parameter being
        // nullable.
        if (!(object instanceof QueryOperatorCall)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.QueryOperatorCall");

        return (QueryOperatorCall)object;
    }
}
