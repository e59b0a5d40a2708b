// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_Annotation, generated in the form of Any_as_data_SortItem.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link Annotation}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_Annotation {
    @NonNull @NotNull
    public static Annotation cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null fails instanceof and so throws CastException. The returned value is therefore
        // always a non-null Annotation.
        if (!(object instanceof Annotation)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.Annotation");

        return (Annotation)object;
    }
}
