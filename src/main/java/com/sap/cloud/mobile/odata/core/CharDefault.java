package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

public abstract class CharDefault {
    /**
     * A null value yields elseValue, and any other value is unboxed.
     */
    public static boolean ifNull(@Nullable Boolean value, boolean elseValue) {
        return null == value ? elseValue : NullableBoolean.getValue(value);
    }
}
