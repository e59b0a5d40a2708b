// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_core_UntypedSet, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.UntypedSet;

/**
 * Utilities for casting {@link UntypedSet}.
 */
abstract class Any_as_core_UntypedSet {
    @NonNull
    public static UntypedSet cast(@Nullable Object object) {
        if (!(object instanceof UntypedSet)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.core.UntypedSet");
        return (UntypedSet) object;
    }
}
