// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_asNullable_data_YearMonthDuration, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link YearMonthDuration}.
 */
abstract class Any_asNullable_data_YearMonthDuration {
    @Nullable
    public static YearMonthDuration cast(@Nullable Object object) {
        if (object == null) return null;
        if (!(object instanceof YearMonthDuration)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.YearMonthDuration");
        return (YearMonthDuration) object;
    }
}
