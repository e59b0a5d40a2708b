/*
 * Narrows an untyped value to a non-null Customer, failing with a CastException for null or for
 * any value that is not a Customer.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.Customer;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/** Any cast to `@NonNull com.sap.cloud.android.odata.espmcontainer.Customer` type */
public abstract class Any_as_com_sap_cloud_android_odata_espmcontainer_Customer {
    @NonNull
    @NotNull
    public static Customer cast(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        if (any instanceof Customer) {
            return (Customer) any;
        } else {
            // The exception is built from the offending value and the qualified name of the
            // intended target type.
            throw CastException.cannotCast(any, "com.sap.cloud.android.odata.espmcontainer.Customer");
        }
    }
}
