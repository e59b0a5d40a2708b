/*
 * Converts an untyped value into a non-null Product, or throws a CastException when that is
 * impossible, including for null.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Product;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.Product` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_Product {
    @NonNull
    @NotNull
    public static Product cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // Subclasses of Product also pass this test, and the same object is returned rather than a
        // copy.
        if (any instanceof Product) {
            return (Product) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Product");
        }
    }
}
