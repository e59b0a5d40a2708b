// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.AmountTransform (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An aggregation transform with an amount, such as topcount(5, Price): its keyword, amount and the value it aggregates by. */
public class AmountTransform extends TransformValue {
    @NonNull private final String keyword_;
    @NonNull private final DataValue amount_;
    @NonNull private final DataValue aggregateBy_;

    protected AmountTransform(@NonNull String keyword, @NonNull DataValue amount, @NonNull DataValue aggregateBy) {
        keyword_ = keyword;
        amount_ = amount;
        aggregateBy_ = aggregateBy;
    }

}
