// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_EntitySetMap_Entry, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link EntitySetMap.Entry}.
 */
abstract class Any_as_data_EntitySetMap_Entry {
    @NonNull
    public static EntitySetMap.Entry cast(@Nullable Object object) {
        if (!(object instanceof EntitySetMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.EntitySetMap.Entry");
        return (EntitySetMap.Entry) object;
    }
}
