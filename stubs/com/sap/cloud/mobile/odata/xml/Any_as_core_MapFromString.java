// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.xml.Any_as_core_MapFromString, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.MapFromString;

/**
 * Utilities for casting {@link MapFromString}.
 */
abstract class Any_as_core_MapFromString {
    @NonNull
    public static MapFromString cast(@Nullable Object object) {
        if (!(object instanceof MapFromString)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.core.MapFromString");
        return (MapFromString) object;
    }
}
