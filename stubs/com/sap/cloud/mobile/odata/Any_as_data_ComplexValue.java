// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_ComplexValue, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link ComplexValue}.
 */
abstract class Any_as_data_ComplexValue {
    @NonNull
    public static ComplexValue cast(@Nullable Object object) {
        if (!(object instanceof ComplexValue)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ComplexValue");
        return (ComplexValue) object;
    }
}
