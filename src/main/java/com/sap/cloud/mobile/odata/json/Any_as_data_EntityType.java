/*
 * Narrows an untyped value to EntityType, throwing CastException naming that type when the check
 * fails.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_EntityType {

    @NonNull
    @NotNull

    public static EntityType cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // instanceof is false for null, so a null argument is rejected rather than returned.
        if (!(object instanceof EntityType)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntityType");

        }

        return (EntityType) object;
    }

}
