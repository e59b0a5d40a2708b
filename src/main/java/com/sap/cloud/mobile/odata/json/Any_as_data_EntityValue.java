/*
 * Casts an object to EntityValue, raising CastException that names the fully qualified target type
 * whenever the object is something else, null included.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_EntityValue {

    @NonNull
    @NotNull

    public static EntityValue cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        if (!(object instanceof EntityValue)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntityValue");

        }

        return (EntityValue) object;
    }

}
