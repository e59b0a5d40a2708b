// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataMethodCall (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A call of a function or action with its parameters (as a query's target). */
public class DataMethodCall extends QueryValue {
    @NonNull private final DataMethod method_;
    @NonNull private ParameterList parameters_;

    public DataMethodCall(@NonNull DataMethod method, @NonNull ParameterList parameters) {
        method_ = method;
        parameters_ = parameters;
    }

    @NonNull
    public DataMethod getMethod() {
        return method_;
    }

    @NonNull
    public ParameterList getParameters() {
        return parameters_;
    }

    public void setParameters(@NonNull ParameterList value) {
        parameters_ = value;
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.QUERY_FUNCTION_CALL;
    }
}
