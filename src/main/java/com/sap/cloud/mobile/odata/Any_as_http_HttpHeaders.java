/*
 * Narrows an untyped object to HttpHeaders from the http package, returning the same reference on
 * a match and throwing a cast error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link HttpHeaders}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_http_HttpHeaders {
    @NonNull @NotNull
    public static HttpHeaders cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof and throws; the message names the type by its full name in the
        // http subpackage.
        if (!(object instanceof HttpHeaders)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.http.HttpHeaders");

        return (HttpHeaders)object;
    }
}
