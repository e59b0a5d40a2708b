/*
 * Returns the argument as DataType or throws CastException naming that type; null fails the
 * instanceof test and is rejected as well.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_DataType {

    public static @NonNull DataType cast(@Nullable Object v) {
        if (!(v instanceof DataType)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.DataType");
        }
        return (DataType) v;
    }
}
