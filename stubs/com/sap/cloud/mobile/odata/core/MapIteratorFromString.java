// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.MapIteratorFromString (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

/** Iterates a snapshot of a MapFromString: call next() before each getKey()/getValue(). */
public class MapIteratorFromString {
    @NonNull private final List<Map.Entry<String, Object>> entries_;
    private int index_ = -1;

    MapIteratorFromString(@NonNull List<Map.Entry<String, Object>> entries) {
        entries_ = entries;
    }

    public boolean next() {
        if (index_ + 1 < entries_.size()) {
            index_++;
            return true;
        }
        index_ = entries_.size();
        return false;
    }

    @NonNull
    public String getKey() {
        return current().getKey();
    }

    @Nullable
    public Object getValue() {
        return current().getValue();
    }

    private Map.Entry<String, Object> current() {
        if (index_ < 0 || index_ >= entries_.size()) {
            throw UndefinedException.withMessage("MapIteratorFromString: no current entry.");
        }
        return entries_.get(index_);
    }
}
