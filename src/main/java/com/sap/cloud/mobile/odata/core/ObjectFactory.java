package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

/**
 * Factory for providing instances of new objects.
 */
public abstract class ObjectFactory {
    /**
     * Each call is expected to return a new instance and never null.
     */
    public abstract @NonNull Object create();
}
