package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 *  Provides the ability to reference system-dependent value as an object.
 */
public abstract class ObjectAsAny {
    /**
     * Returns the object value itself.
     *
     * @return the object value itself.
     */
    public static @Nullable Object cast(@Nullable final Object value) {
        // The same reference is returned, so null stays null.
        return value;
    }
}
