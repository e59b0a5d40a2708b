/*
 * Returns a Byte's value, or a fallback when it is null; zeroIfNull uses 0 as the fallback.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

public abstract class ByteDefault {
    public static byte ifNull(@Nullable Byte value, byte byteDefaultZeroSignalValue) {
        return null == value ? byteDefaultZeroSignalValue : NullableByte.getValue(value);
    }

    public static byte zeroIfNull(@Nullable Byte value) { return ifNull(value, (byte)(0)); }
}
