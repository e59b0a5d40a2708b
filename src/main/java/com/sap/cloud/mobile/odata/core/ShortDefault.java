/*
 * Unboxes a nullable Short, using a caller-given fallback for null; zeroIfNull delegates to ifNull
 * with 0.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * <code>short</code> default.
 */
public abstract class ShortDefault {
    public static short ifNull(@Nullable @org.jetbrains.annotations.Nullable Short sop, short ifNull) {
        return (sop == null) ? ifNull : NullableShort.getValue(sop);
    }

    public static short zeroIfNull(@Nullable @org.jetbrains.annotations.Nullable Short sop) {
        return ShortDefault.ifNull(sop, (short) 0);
    }
}
