/*
 * Turns a possibly null Boolean into a primitive: ifNull uses a fallback given by the caller,
 * while falseIfNull and trueIfNull fix that fallback to false or true.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

public abstract class BooleanDefault {
    public static boolean falseIfNull(@Nullable Boolean value) { return ifNull(value, false); }

    public static boolean ifNull(@Nullable Boolean value, boolean elseValue) {
        return null == value ? elseValue : NullableBoolean.getValue(value);
    }

    public static boolean trueIfNull(@Nullable Boolean value) { return ifNull(value, true); }
}
