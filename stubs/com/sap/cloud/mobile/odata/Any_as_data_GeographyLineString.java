// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_GeographyLineString, generated in the form of the Any_as helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link GeographyLineString}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_GeographyLineString {
    @NonNull @NotNull
    public static GeographyLineString cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof and so throws CastException. The returned value is therefore
        // always a non-null GeographyLineString.
        if (!(object instanceof GeographyLineString)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyLineString");

        return (GeographyLineString)object;
    }
}
