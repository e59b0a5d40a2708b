// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_EntitySet, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link EntitySet}.
 */
abstract class Any_as_data_EntitySet {
    @NonNull
    public static EntitySet cast(@Nullable Object object) {
        if (!(object instanceof EntitySet)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntitySet");
        return (EntitySet) object;
    }
}
