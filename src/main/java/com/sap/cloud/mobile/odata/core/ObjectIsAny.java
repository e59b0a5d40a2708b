package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Object Type - Related Type Identifier Predicates.
 */
public abstract class ObjectIsAny {
    /**
     * Check for object reference, which is always true.
     */
    public static boolean check(@Nullable @org.jetbrains.annotations.Nullable Object any) {
        Ignore.valueOf_any(any);
        return true;
    }
}
