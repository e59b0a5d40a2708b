/*
 * Narrows an untyped object to the QueryOperatorMap.Entry nested type, returning the same
 * reference when it matches and throwing a cast error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link QueryOperatorMap.Entry}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_QueryOperatorMap_Entry {
    @NonNull @NotNull
    public static QueryOperatorMap.Entry cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof, so null input throws; the message gets the nested type's dotted
        // name.
        if (!(object instanceof QueryOperatorMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.QueryOperatorMap.Entry");

        return (QueryOperatorMap.Entry)object;
    }
}
