/*
 * Type test that accepts null or an EntityValue, returning true for either and false for any other
 * object.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntityValue;

abstract class Any_isNullable_data_EntityValue {

    public static boolean check(@Nullable Object v) {
        if (v == null) return true;
        if (v instanceof EntityValue) return true;
        return false;
    }
}
