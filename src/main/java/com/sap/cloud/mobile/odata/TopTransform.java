/*
 * Builds top aggregation transforms through three factories, since the constructor is private.
 * Each factory passes AmountTransform a keyword (topcount, toppercent or topsum), the amount
 * wrapped as an IntValue for count or a DoubleValue otherwise, and the aggregateBy value.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * OData aggregation "top" transform.
 */
public class TopTransform extends AmountTransform {
    private TopTransform(@NonNull String keyword, @NonNull DataValue amount, @NonNull DataValue aggregateBy) {
        super(keyword, amount, aggregateBy);
    }

    @NonNull
    public static TopTransform count(int count, @NonNull DataValue aggregateBy) {
        return new TopTransform("topcount", IntValue.of(count), aggregateBy);
    }

    @NonNull
    public static TopTransform percent(double percent, @NonNull DataValue aggregateBy) {
        return new TopTransform("toppercent", DoubleValue.of(percent), aggregateBy);
    }

    @NonNull
    public static TopTransform sum(double sum, @NonNull DataValue aggregateBy) {
        return new TopTransform("topsum", DoubleValue.of(sum), aggregateBy);
    }
}
