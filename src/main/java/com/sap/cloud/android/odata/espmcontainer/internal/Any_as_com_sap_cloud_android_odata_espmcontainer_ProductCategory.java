/*
 * Casts an untyped value to a non-null ProductCategory; a null or a value of any other type raises
 * a CastException.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.ProductCategory;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.ProductCategory` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_ProductCategory {
    @NonNull
    @NotNull
    public static ProductCategory cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // A null argument fails this test, so callers that may hold null need their own null check
        // before calling.
        if (any instanceof ProductCategory) {
            return (ProductCategory) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.ProductCategory");
        }
    }
}
