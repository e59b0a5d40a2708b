// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_ObjectMap_Entry, generated in the form of the Any_as helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

/**
 * Utilities for casting {@link ObjectMap.Entry}.
 */
@SuppressWarnings({"RedundantCast", "UnnecessaryInterfaceModifier", "RedundantInterfaceModifier"})
abstract class Any_as_data_ObjectMap_Entry {
    @NonNull @NotNull
    public static ObjectMap.Entry cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Null throws too. The name is given in dotted form for the nested Entry, not with a
        // dollar sign.
        if (!(object instanceof ObjectMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ObjectMap.Entry");

        return (ObjectMap.Entry)object;
    }
}
