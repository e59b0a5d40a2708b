/*
 * Checked cast helper: returns the argument as MapFromString, or throws CastException naming that
 * type when it is null or of another type, since instanceof fails for null.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.MapFromString;

abstract class Any_as_core_MapFromString {

    public static @NonNull MapFromString cast(@Nullable Object v) {
        if (!(v instanceof MapFromString)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.core.MapFromString");
        }
        return (MapFromString) v;
    }
}
