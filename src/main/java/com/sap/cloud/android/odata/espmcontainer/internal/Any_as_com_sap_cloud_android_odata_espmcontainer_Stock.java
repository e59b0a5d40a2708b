/*
 * Narrows an untyped value to a non-null Stock, with a CastException for null or for any non-Stock
 * value.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Stock;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.Stock` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_Stock {
    @NonNull
    @NotNull
    public static Stock cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // Null fails this instanceof test, so the method never returns null even though it accepts
        // null.
        if (any instanceof Stock) {
            return (Stock) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Stock");
        }
    }
}
