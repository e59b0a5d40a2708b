/*
 * Casts an untyped value to Supplier and lets null pass through; used by Product.getSupplier.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.Supplier;
import com.sap.cloud.mobile.odata.core.CastException;

public abstract class Any_asNullable_com_sap_cloud_android_odata_demoservice_Supplier {

    @SuppressWarnings("CastToConcreteClass")
    @Nullable
    public static Supplier cast(@Nullable Object instance) {
        if (instance == null)
            return null;
        // A non-null value of another type raises CastException naming the expected class.
        if (!(instance instanceof Supplier))
            throw CastException.cannotCast(instance, "com.sap.cloud.android.odata.demoservice.Supplier");

        return (Supplier) instance;
    }
}
