// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.MutableInt (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** An int that a callee can set for its caller. */
public class MutableInt {
    private int value_;

    public MutableInt() {
    }

    public int getValue() {
        return value_;
    }

    public void setValue(int value) {
        value_ = value;
    }
}
