/*
 * Strict cast to Address used by Supplier.getAddress; it never returns null, so a missing address
 * raises an error.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.Address;
import com.sap.cloud.mobile.odata.core.CastException;

public abstract class Any_as_com_sap_cloud_android_odata_demoservice_Address {

    @SuppressWarnings({"ConstantConditions", "CastToConcreteClass"})
    @NonNull
    public static Address cast(@Nullable Object instance) {
        // Null fails the instanceof test too, so null also raises CastException.
        if (!(instance instanceof Address))
            throw CastException.cannotCast(instance, "com.sap.cloud.android.odata.demoservice.Address");

        return (Address) instance;
    }
}
