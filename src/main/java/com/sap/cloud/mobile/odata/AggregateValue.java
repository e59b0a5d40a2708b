/*
 * Transform value holding a list of aggregate expressions. count and create each wrap a single new
 * expression in a fresh list, while createWithExpressionList keeps the caller's list as given.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;

import org.jetbrains.annotations.NotNull;

public class AggregateValue extends TransformValue {

    private AggregateValue() {}

    /**
     * count("n") gives a value whose list holds one expression with isCount true and alias "n".
     */
    public static @NotNull AggregateValue count(@NotNull String alias) {
        AggregateExpressionList expressions = new AggregateExpressionList();
        expressions.add(AggregateExpression.count(alias));
        return AggregateValue.createWithExpressionList(expressions);
    }

    public static @NotNull AggregateValue create(@Nullable DataValue value, @Nullable AggregateMethod method, @Nullable String alias) {
        AggregateExpressionList expressions = new AggregateExpressionList();
        expressions.add(AggregateExpression.create(value, method, alias));
        return AggregateValue.createWithExpressionList(expressions);
    }

    /**
     * Stores the given list itself, not a copy, so expressions added to it later also appear in
     * this value.
     */
    public static @NotNull AggregateValue createWithExpressionList(@NotNull AggregateExpressionList aggregateExpressionList) {
        return AggregateValue.newValue(aggregateExpressionList);
    }

    public @NotNull AggregateExpressionList getAggregateExpressionList() {
        // Reads the list through CheckProperty.isDefined, labelled
        // "AggregateValue.aggregateExpressionList", and casts the result.
        return (AggregateExpressionList) CheckProperty.isDefined(this, "AggregateValue.aggregateExpressionList", aggregateExpressionList_);
    }

    private static @NotNull AggregateValue newValue(@NotNull AggregateExpressionList aggregateExpressionList) {
        AggregateValue self = new AggregateValue();
        self.aggregateExpressionList_ = aggregateExpressionList;
        return self;
    }

    private @NotNull AggregateExpressionList aggregateExpressionList_;
}
