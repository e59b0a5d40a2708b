// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_EntityTypeMap_Entry, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link EntityTypeMap.Entry}.
 */
abstract class Any_as_data_EntityTypeMap_Entry {
    @NonNull
    public static EntityTypeMap.Entry cast(@Nullable Object object) {
        if (!(object instanceof EntityTypeMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntityTypeMap.Entry");
        return (EntityTypeMap.Entry) object;
    }
}
