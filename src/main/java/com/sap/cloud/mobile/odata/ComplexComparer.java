/*
 * Orders complex values by the sort items of a query. For each item in turn, it evaluates the
 * item's path on both values and compares the results with DataComparer.singleton. It flips the
 * sign for descending order and returns the first nonzero result. setQuery must be called before
 * compare.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.DebugConsole;

import org.jetbrains.annotations.NotNull;

class ComplexComparer extends Comparer {
    @Override
    public int compare(@SuppressWarnings("deprecation") @Nullable Object a,
            @SuppressWarnings("deprecation") @Nullable Object b) {
        if (a != null && b != null) {
            Comparer comparer = DataComparer.singleton;
            ComplexValue value1 = Any_as_data_ComplexValue.cast(a);
            ComplexValue value2 = Any_as_data_ComplexValue.cast(b);
            // A missing sort list is treated as empty, so the loop does not run and any two
            // non-null values compare as 0.
            SortItemList sortItems = Default_empty_SortItemList.ifNull(
                getQuery().getSortItems());
            for (int i/*int*/ = 0, n/*int*/ = sortItems.length(); i/*int*/ < n/*int*/; ++i/*int*/) {
                SortItem item = sortItems.get(i/*int*/);
                DataPath path = item.getPath();
                DataValue operand1;
                try {
                    operand1 = QueryInternal.evaluate(path, value1);
                }
                catch (RuntimeException e) {
                    // The log says which side failed, and the rethrow then stops the surrounding
                    // sort.
                    DebugConsole.error("Error in ComplexComparer: left operand evaluation", e);
                    throw e;
                }
                DataValue operand2;
                try {
                    operand2 = QueryInternal.evaluate(path, value2);
                }
                catch (RuntimeException e) {
                    DebugConsole.error("Error in ComplexComparer: right operand evaluation", e);
                    throw e;
                }
                int diff = comparer.compare(operand1, operand2);
                if (item.getOrder() == SortOrder.DESCENDING) {
                    // Example: an ascending diff of -1 becomes 1, so the larger value sorts first.
                    diff = -diff;
                }
                // On a tie the loop moves to the next sort item, so later items only break ties
                // left by earlier ones.
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        }
        else {
            // null sorts before non-null
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
    }
    public @NonNull @NotNull
    DataQuery getQuery() {
        return (DataQuery) CheckProperty.isDefined(this, "ComplexComparer.query", query_);
    }
    public void setQuery(@NonNull @NotNull DataQuery query) {
        query_ = query;
    }
    private @NonNull @NotNull
    DataQuery query_;
}
