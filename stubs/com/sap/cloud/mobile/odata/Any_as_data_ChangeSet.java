// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_ChangeSet, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link ChangeSet}.
 */
abstract class Any_as_data_ChangeSet {
    @NonNull
    public static ChangeSet cast(@Nullable Object object) {
        if (!(object instanceof ChangeSet)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ChangeSet");
        return (ChangeSet) object;
    }
}
