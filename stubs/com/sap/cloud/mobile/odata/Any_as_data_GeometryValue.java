// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_GeometryValue, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link GeometryValue}.
 */
abstract class Any_as_data_GeometryValue {
    @NonNull
    public static GeometryValue cast(@Nullable Object object) {
        if (!(object instanceof GeometryValue)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeometryValue");
        return (GeometryValue) object;
    }
}
