/*
 * Pairs a property path with an optional aggregate method. The private constructor means instances
 * come only from create, and they have no setters, so they do not change afterwards.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;

import org.jetbrains.annotations.NotNull;

public class AggregateFrom {

    private AggregateFrom() {}

    public static @NotNull AggregateFrom create(@NotNull PropertyPath propertyPath, @Nullable AggregateMethod method) {
        return newFrom(propertyPath, method);
    }

    public @Nullable AggregateMethod getMethod() {
        return method_;
    }

    public @NotNull PropertyPath getPropertyPath() {
        // Returns the field through CheckProperty.isDefined, labelled
        // "AggregateFrom.propertyPath", and casts the result back to PropertyPath.
        return (PropertyPath) CheckProperty.isDefined(this, "AggregateFrom.propertyPath", propertyPath_);
    }

    private static @NotNull AggregateFrom newFrom(@NotNull PropertyPath propertyPath, @Nullable AggregateMethod method) {
        AggregateFrom self = new AggregateFrom();
        self.propertyPath_ = propertyPath;
        self.method_ = method;
        return self;
    }

    private @Nullable AggregateMethod method_;
    private @NotNull PropertyPath propertyPath_;
}
