/*
 * Checked cast to EnumType: matching objects are returned as they are, and null or any other
 * object raises CastException.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_EnumType {

    public static @NonNull EnumType cast(@Nullable Object v) {
        if (!(v instanceof EnumType)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.EnumType");
        }
        return (EnumType) v;
    }
}
