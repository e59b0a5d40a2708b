// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_DeltaStream, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link DeltaStream}.
 */
abstract class Any_as_data_DeltaStream {
    @NonNull
    public static DeltaStream cast(@Nullable Object object) {
        if (!(object instanceof DeltaStream)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.DeltaStream");
        return (DeltaStream) object;
    }
}
