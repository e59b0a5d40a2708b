/*
 * Checks that an untyped value is a PurchaseOrderHeader and returns it typed and non-null;
 * anything else, null included, raises a CastException.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.PurchaseOrderHeader;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.PurchaseOrderHeader` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader {
    @NonNull
    @NotNull
    public static PurchaseOrderHeader cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // Only the type is checked; the argument itself is returned, so later changes to it affect
        // every holder of that reference.
        if (any instanceof PurchaseOrderHeader) {
            return (PurchaseOrderHeader) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.PurchaseOrderHeader");
        }
    }
}
