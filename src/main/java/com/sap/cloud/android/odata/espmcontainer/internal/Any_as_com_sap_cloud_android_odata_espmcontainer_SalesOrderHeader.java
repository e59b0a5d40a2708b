/*
 * Narrows an untyped value to a non-null SalesOrderHeader; a value that is null or of any other
 * type causes a CastException.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader {
    @NonNull
    @NotNull
    public static SalesOrderHeader cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        if (any instanceof SalesOrderHeader) {
            return (SalesOrderHeader) any;
        } else {
            // This qualified name identifies the target in the exception, so it must be kept in
            // step if the class is renamed or moved.
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader");
        }
    }
}
