// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_AggregateFrom, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link AggregateFrom}.
 */
abstract class Any_as_data_AggregateFrom {
    @NonNull
    public static AggregateFrom cast(@Nullable Object object) {
        if (!(object instanceof AggregateFrom)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.AggregateFrom");
        return (AggregateFrom) object;
    }
}
