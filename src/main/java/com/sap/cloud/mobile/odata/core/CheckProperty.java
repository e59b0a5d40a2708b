/*
 * Guards required fields. A null value throws UndefinedException; for example, BlockingQueue.mutex
 * on a queue names com.sap.cloud.mobile.odata.core.BlockingQueue.mutex. Otherwise the value is
 * returned.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class CheckProperty {
    @NonNull public static Object isDefined(@Nullable Object object, @NonNull String propertyName, @Nullable Object value) {
        if (value == null) throw UndefinedException.withMessage(null != object ? object.getClass().getName() + "." + StringFunction.afterLast(
            propertyName,
            "."
        ) : propertyName);
        return value;
    }
}
