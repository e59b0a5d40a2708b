/*
 * Casts an untyped value to a non-null Supplier, throwing a CastException when the value is null
 * or belongs to another type.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Supplier;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.Supplier` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier {
    @NonNull
    @NotNull
    public static Supplier cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // On success the same object comes back typed as Supplier; otherwise the exception is
        // given the value and the target's qualified name.
        if (any instanceof Supplier) {
            return (Supplier) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Supplier");
        }
    }
}
