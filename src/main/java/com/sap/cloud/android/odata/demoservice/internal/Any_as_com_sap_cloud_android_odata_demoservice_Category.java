/*
 * Strict cast from an untyped value to Category that never returns null; null or a wrong type
 * raises CastException naming the class.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.mobile.odata.core.CastException;

public abstract class Any_as_com_sap_cloud_android_odata_demoservice_Category {

    @SuppressWarnings({"ConstantConditions", "CastToConcreteClass"})
    @NonNull
    public static Category cast(@Nullable Object instance) {
        if (!(instance instanceof Category))
            throw CastException.cannotCast(instance, "com.sap.cloud.android.odata.demoservice.Category");

        return (Category) instance;
    }
}
