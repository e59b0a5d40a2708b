/*
 * Casts an object to AnnotationToResolve, throwing CastException with the full type name for null
 * or any non-matching object; AnnotationToResolveList uses it on every read.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_csdl_AnnotationToResolve {

    public static @NonNull AnnotationToResolve cast(@Nullable Object v) {
        if (!(v instanceof AnnotationToResolve)) {
            throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.csdl.AnnotationToResolve");
        }
        return (AnnotationToResolve) v;
    }
}
