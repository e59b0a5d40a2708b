// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_GeometryMultiPoint, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link GeometryMultiPoint}.
 */
abstract class Any_as_data_GeometryMultiPoint {
    @NonNull
    public static GeometryMultiPoint cast(@Nullable Object object) {
        if (!(object instanceof GeometryMultiPoint)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeometryMultiPoint");
        return (GeometryMultiPoint) object;
    }
}
