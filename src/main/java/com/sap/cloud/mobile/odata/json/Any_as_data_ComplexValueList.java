/*
 * Casts a generic object to ComplexValueList for JSON handling, with type mismatches reported
 * through CastException that names the expected class.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ComplexValueList;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"SpellCheckingInspection", "JavaAbbreviationUsage"})
abstract class Any_as_data_ComplexValueList {

    @NonNull
    @NotNull

    public static ComplexValueList cast(@Nullable @org.jetbrains.annotations.Nullable Object object) {

        // Because instanceof rejects null, null input throws instead of passing through.
        if (!(object instanceof ComplexValueList)) {

            throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.ComplexValueList");

        }

        return (ComplexValueList) object;
    }

}
