// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.MutableBoolean (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A boolean that a callee can set for its caller. */
public class MutableBoolean {
    private boolean value_;

    public MutableBoolean() {
    }

    public boolean getValue() {
        return value_;
    }

    public void setValue(boolean value) {
        value_ = value;
    }
}
