/*
 * Casts an untyped value to a non-null ProductText, raising a CastException for null or for a
 * value that is not a ProductText.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.ProductText;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.ProductText` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_ProductText {
    @NonNull
    @NotNull
    public static ProductText cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        if (any instanceof ProductText) {
            return (ProductText) any;
        } else {
            // Failure is reported through CastException, so a wrong type never surfaces as a
            // ClassCastException from this method.
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.ProductText");
        }
    }
}
