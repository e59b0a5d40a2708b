// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.BooleanArray (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** A fixed-length array of flags (which properties of a structure have a value). */
public class BooleanArray {
    private final boolean[] values_;

    public BooleanArray(int length) {
        values_ = new boolean[Math.max(length, 0)];
    }

    public boolean get(int index) {
        return values_[index];
    }

    public void set(int index, boolean value) {
        values_[index] = value;
    }

    public int length() {
        return values_.length;
    }
}
