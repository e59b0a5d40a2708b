/*
 * Confirms an object is a StructureType and returns it under that static type, or throws a cast
 * error otherwise.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link StructureType}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_StructureType {
    @NonNull @NotNull
    public static StructureType cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails the instanceof test and throws, keeping the returned value non-null.
        if (!(object instanceof StructureType)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.StructureType");

        return (StructureType)object;
    }
}
