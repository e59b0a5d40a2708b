/*
 * Declares an abstract two-argument compare, with undefined holding one shared UndefinedComparer
 * instance.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class Comparer {
    public abstract int compare(@Nullable Object this1, @Nullable Object that);

    public static final @NonNull Comparer undefined = new UndefinedComparer();
}
