/*
 * Checked cast to ComplexType from the core package; a null or non-matching argument leads to
 * CastException carrying that type's full name.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_ComplexType {

    public static @NonNull ComplexType cast(@Nullable Object v) {
        if (!(v instanceof ComplexType)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.ComplexType");
        }
        return (ComplexType) v;
    }
}
