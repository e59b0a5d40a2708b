// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.UntypedSet (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashSet;

/** The storage of every typed set (SetBase), keeping the insertion order. */
public class UntypedSet {
    @NonNull final LinkedHashSet<Object> set_;

    public UntypedSet() {
        this(16);
    }

    public UntypedSet(int capacity) {
        set_ = new LinkedHashSet<>(Math.max(capacity, 0));
    }

    public void add(@Nullable Object value) {
        set_.add(value);
    }

    public boolean delete(@Nullable Object value) {
        return set_.remove(value);
    }

    public boolean has(@Nullable Object value) {
        return set_.contains(value);
    }

    public void clear() {
        set_.clear();
    }

    public int size() {
        return set_.size();
    }

    public void copyValuesTo(@NonNull UntypedList list) {
        for (Object value : set_) {
            list.add(value);
        }
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder buffer = new StringBuilder("[");
        boolean first = true;
        for (Object value : set_) {
            if (!first) {
                buffer.append(",");
            }
            first = false;
            buffer.append(value == null ? "null" : ObjectFunction.toJSON(value));
        }
        return buffer.append("]").toString();
    }
}
