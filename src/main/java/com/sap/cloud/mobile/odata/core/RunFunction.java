package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * A function to be run.
 */
public abstract class RunFunction {
    @Nullable
    @org.jetbrains.annotations.Nullable
    public abstract Object run();
}
