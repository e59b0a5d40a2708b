// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_asNullable_data_LocalDate, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link LocalDate}.
 */
abstract class Any_asNullable_data_LocalDate {
    @Nullable
    public static LocalDate cast(@Nullable Object object) {
        if (object == null) return null;
        if (!(object instanceof LocalDate)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.LocalDate");
        return (LocalDate) object;
    }
}
