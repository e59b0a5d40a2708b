// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryOperatorCall (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An operator applied to its operands (query values or literal data values). */
public class QueryOperatorCall extends QueryValue {
    @NonNull private final QueryOperator operator_;
    @NonNull private final Object[] operands_;

    public QueryOperatorCall(@NonNull QueryOperator operator, @NonNull Object... operands) {
        operator_ = operator;
        operands_ = operands;
    }

    @NonNull
    public QueryOperator getOperator() {
        return operator_;
    }

    @NonNull
    public Object[] getOperands() {
        return operands_;
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.QUERY_OPERATOR_CALL;
    }
}
