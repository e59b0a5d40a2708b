/*
 * Casts an untyped value to Category and lets null pass through; used by Product.getCategory for
 * its nullable slot.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.mobile.odata.core.CastException;

public abstract class Any_asNullable_com_sap_cloud_android_odata_demoservice_Category {

    @SuppressWarnings("CastToConcreteClass")
    @Nullable
    public static Category cast(@Nullable Object instance) {
        if (instance == null)
            return null;
        // Any non-null value of another type raises CastException naming the expected class.
        if (!(instance instanceof Category))
            throw CastException.cannotCast(instance, "com.sap.cloud.android.odata.demoservice.Category");

        return (Category) instance;
    }
}
