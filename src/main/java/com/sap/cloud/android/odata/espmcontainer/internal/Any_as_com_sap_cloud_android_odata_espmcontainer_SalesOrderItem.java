/*
 * Casts an untyped value to a non-null SalesOrderItem, or throws a CastException when the value is
 * null or not a SalesOrderItem.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.SalesOrderItem;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.SalesOrderItem` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem {
    @NonNull
    @NotNull
    public static SalesOrderItem cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // When the test passes, the argument is returned unchanged; nothing is copied or
        // converted, and only the static type narrows.
        if (any instanceof SalesOrderItem) {
            return (SalesOrderItem) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.SalesOrderItem");
        }
    }
}
