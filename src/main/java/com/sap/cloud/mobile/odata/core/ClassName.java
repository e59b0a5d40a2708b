/*
 * Names a value's runtime class: of gives the full name, unqualified cuts it after the last dot,
 * and a null value is named null.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ClassName {
    @NonNull public static String of(@Nullable Object value) { return null == value ? "null" : value.getClass().getName(); }

    @NonNull public static String unqualified(@Nullable Object value) {
        String name = of(value);
        return StringFunction.includes(name, ".") ? StringFunction.afterLast(name, ".") : name;
    }
}
