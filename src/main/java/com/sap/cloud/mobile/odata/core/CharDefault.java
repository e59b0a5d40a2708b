/*
 * Unwraps a Character, returning elseValue when it is null.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

public abstract class CharDefault {
    public static char ifNull(@Nullable Character value, char elseValue) {
        return null == value ? elseValue : NullableChar.getValue(value);
    }
}
