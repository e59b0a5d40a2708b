/*
 * Describes one aggregate term, which is either a count under an alias or a value combined with an
 * aggregate method under an alias, optionally reached through a navigation path. The static
 * factories set the fields once, and after that only the list of AggregateFrom entries changes,
 * growing through from().
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * The class declares no constructor, so the default public one also exists; an instance made that
 * way has every field null, isCount false and an empty from-list.
 */
public class AggregateExpression {

    /**
     * For count("n") the result has isCount true, alias "n", and a null method and value.
     */
    public static @NotNull AggregateExpression count(@NotNull String alias) {
        return AggregateExpression.newCount(true, alias, null, null);
    }

    public static @NotNull AggregateExpression create(@Nullable DataValue value, @Nullable AggregateMethod method, @Nullable String alias) {
        return AggregateExpression.newExpression(alias, method, value);
    }

    public static @NotNull AggregateExpression createWithNavigationPath(@Nullable DataValue value, @Nullable AggregateMethod method, @Nullable String alias, @Nullable PropertyPath navigationPath) {
        return AggregateExpression.newWithPath(navigationPath, alias, method, value);
    }

    /**
     * Appends to this instance's own list and returns this, so calls chain; expr.from(p1,
     * sum).from(p2, null) leaves two entries in the order they were added.
     */
    public @NotNull AggregateExpression from(@NotNull PropertyPath propertyPath, @Nullable AggregateMethod method) {
        getAggregateFromList().add(com.sap.cloud.mobile.odata.AggregateFrom.create(propertyPath, method));
        return this;
    }

    public @NotNull AggregateFromList getAggregateFromList() {
        return aggregateFromList_;
    }

    public @Nullable String getAlias() {
        return alias_;
    }

    public @Nullable AggregateMethod getMethod() {
        return method_;
    }

    public @Nullable PropertyPath getNavigationPath() {
        return navigationPath_;
    }

    public @Nullable DataValue getValue() {
        return value_;
    }

    public boolean isCount() {
        return isCount_;
    }

    /**
     * Only count() calls this, and it always passes true; the other two builders leave isCount_ at
     * its default of false.
     */
    private static @NotNull AggregateExpression newCount(boolean isCount, @Nullable String alias, @Nullable AggregateMethod method, @Nullable DataValue value) {
        AggregateExpression self = new AggregateExpression();
        self.isCount_ = isCount;
        self.alias_ = alias;
        self.method_ = method;
        self.value_ = value;
        return self;
    }

    private static @NotNull AggregateExpression newExpression(@Nullable String alias, @Nullable AggregateMethod method, @Nullable DataValue value) {
        AggregateExpression self = new AggregateExpression();
        self.alias_ = alias;
        self.method_ = method;
        self.value_ = value;
        return self;
    }

    private static @NotNull AggregateExpression newWithPath(@Nullable PropertyPath navigationPath, @Nullable String alias, @Nullable AggregateMethod method, @Nullable DataValue value) {
        AggregateExpression self = new AggregateExpression();
        self.navigationPath_ = navigationPath;
        self.alias_ = alias;
        self.method_ = method;
        self.value_ = value;
        return self;
    }

    private @Nullable String alias_;
    /**
     * Created with each instance, so getAggregateFromList never returns null even if from() is
     * never called.
     */
    private @NotNull AggregateFromList aggregateFromList_ = new com.sap.cloud.mobile.odata.AggregateFromList();
    private @Nullable AggregateMethod method_;
    private @Nullable PropertyPath navigationPath_;
    private boolean isCount_ = false;
    private @Nullable DataValue value_;
}
