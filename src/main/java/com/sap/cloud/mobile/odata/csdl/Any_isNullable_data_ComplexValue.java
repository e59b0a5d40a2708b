/*
 * Type test that returns true when the value is null or a ComplexValue, and false for every other
 * object.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ComplexValue;

abstract class Any_isNullable_data_ComplexValue {

    public static boolean check(@Nullable Object v) {
        if (v == null) return true;
        if (v instanceof ComplexValue) return true;
        return false;
    }
}
