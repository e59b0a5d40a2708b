/*
 * Narrows an untyped value to a non-null Address, throwing a CastException when the value is null
 * or of any other type.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Address;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.Address` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_Address {
    @NonNull
    @NotNull
    public static Address cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // instanceof is false for null, so a null argument falls through to the throw instead of
        // being returned.
        if (any instanceof Address) {
            return (Address) any;
        } else {
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Address");
        }
    }
}
