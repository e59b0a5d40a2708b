// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.Parameter (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A parameter value of a method call: its name and value. */
public class Parameter {
    @NonNull private final String name_;
    @Nullable private final DataValue value_;

    public Parameter(@NonNull String name, @Nullable DataValue value) {
        name_ = name;
        value_ = value;
    }

    @NonNull
    public String getName() {
        return name_;
    }

    @Nullable
    public DataValue getValue() {
        return value_;
    }
}
