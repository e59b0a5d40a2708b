// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_MultiPolygonCoordinates, generated in the form of the Any_as helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link MultiPolygonCoordinates}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_MultiPolygonCoordinates {
    @NonNull @NotNull
    public static MultiPolygonCoordinates cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof and so throws CastException. The returned value is therefore
        // always a non-null MultiPolygonCoordinates.
        if (!(object instanceof MultiPolygonCoordinates)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.MultiPolygonCoordinates");

        return (MultiPolygonCoordinates)object;
    }
}
