// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_asNullable_data_LocalDateTime, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link LocalDateTime}.
 */
abstract class Any_asNullable_data_LocalDateTime {
    @Nullable
    public static LocalDateTime cast(@Nullable Object object) {
        if (object == null) return null;
        if (!(object instanceof LocalDateTime)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.LocalDateTime");
        return (LocalDateTime) object;
    }
}
