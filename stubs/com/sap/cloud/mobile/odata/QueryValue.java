// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * A value that can stand in a query expression (a property, a path, a literal, an operator call).
 * The comparison and logical operators build QueryFilter expressions (QueryOperatorCall).
 */
public abstract class QueryValue extends DataValue {
    @NonNull
    public QueryFilter equal(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.EQUAL, this, other);
    }

    @NonNull
    public QueryFilter notEqual(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.NOT_EQUAL, this, other);
    }

    @NonNull
    public QueryFilter greaterThan(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.GREATER_THAN, this, other);
    }

    @NonNull
    public QueryFilter greaterEqual(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.GREATER_EQUAL, this, other);
    }

    @NonNull
    public QueryFilter lessThan(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.LESS_THAN, this, other);
    }

    @NonNull
    public QueryFilter lessEqual(@NonNull Object other) {
        return QueryFilter.call(QueryOperator.LESS_EQUAL, this, other);
    }

    /** A query expression has no data type of its own (subclasses for typed expressions say theirs). */
    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.OBJECT;
    }
}
