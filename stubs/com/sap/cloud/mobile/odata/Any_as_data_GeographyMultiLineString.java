// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.Any_as_data_GeographyMultiLineString, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link GeographyMultiLineString}.
 */
abstract class Any_as_data_GeographyMultiLineString {
    @NonNull
    public static GeographyMultiLineString cast(@Nullable Object object) {
        if (!(object instanceof GeographyMultiLineString)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.GeographyMultiLineString");
        return (GeographyMultiLineString) object;
    }
}
