// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryFilter (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A boolean query expression, for $filter; combined with and, or and not. */
public class QueryFilter extends QueryValue {
    @NonNull private final QueryValue expression_;

    private QueryFilter(@NonNull QueryValue expression) {
        expression_ = expression;
    }

    /** {@code left op right}; a literal operand is a DataValue (or a String, taken as a string value). */
    @NonNull
    static QueryFilter call(@NonNull QueryOperator operator, @NonNull Object left, @NonNull Object right) {
        return new QueryFilter(new QueryOperatorCall(operator, operand(left), operand(right)));
    }

    @NonNull
    private static Object operand(@NonNull Object value) {
        if (value instanceof QueryFilter) {
            return ((QueryFilter) value).expression_;
        }
        return value instanceof String ? StringValue.of((String) value) : value;
    }

    @NonNull
    public QueryValue getExpression() {
        return expression_;
    }

    @NonNull
    public QueryFilter and(@NonNull QueryFilter other) {
        return call(QueryOperator.AND, this, other);
    }

    @NonNull
    public QueryFilter or(@NonNull QueryFilter other) {
        return call(QueryOperator.OR, this, other);
    }

    @NonNull
    public QueryFilter not() {
        return new QueryFilter(new QueryOperatorCall(QueryOperator.NOT, expression_));
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.QUERY_FILTER;
    }
}
