/*
 * Narrows an untyped value to Address, letting null pass through unchanged and rejecting any other
 * non-Address value with a CastException rather than a ClassCastException.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Address;
import com.sap.cloud.mobile.odata.core.CastException;

/** Nullable Any cast to `@Nullable com.sap.cloud.android.odata.espmcontainer.Address` type */
public abstract class Any_asNullable_com_sap_cloud_android_odata_espmcontainer_Address {
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static Address cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        // Null is handled first and returned as is, so it never reaches the instanceof test or the
        // exception.
        if (any == null) {
            return null;
        } else {
            if (any instanceof Address) {
                return (Address) any;
            } else {
                throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Address");
            }
        }
    }
}
