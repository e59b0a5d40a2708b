// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.MapFromString (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map from string keys to objects that keeps the insertion order. */
public class MapFromString extends UntypedMap {
    @NonNull final LinkedHashMap<String, Object> map_;

    public MapFromString() {
        this(16);
    }

    public MapFromString(int capacity) {
        map_ = new LinkedHashMap<>(Math.max(capacity, 0));
    }

    @Override
    public void clear() {
        map_.clear();
    }

    @Override
    public int size() {
        return map_.size();
    }

    /** Adds the keys to a string list (as StringValue items, the form StringList stores). */
    public void copyKeysTo(@NonNull UntypedList list) {
        for (String key : map_.keySet()) {
            list.add(StringValue.of(key));
        }
    }

    public void copyValuesTo(@NonNull UntypedList list) {
        for (Object value : map_.values()) {
            list.add(value);
        }
    }

    public boolean deleteWithString(@NonNull String key) {
        if (map_.containsKey(key)) {
            map_.remove(key);
            return true;
        }
        return false;
    }

    @Nullable
    public Object getWithString(@NonNull String key) {
        return map_.get(key);
    }

    @NonNull
    public Object getRequiredWithString(@NonNull String key) {
        Object value = map_.get(key);
        if (value == null) {
            throw UndefinedException.withMessage("Missing required map key: " + StringFunction.toJSON(key) + ".");
        }
        return value;
    }

    public boolean hasWithString(@NonNull String key) {
        return map_.containsKey(key);
    }

    public void setWithString(@NonNull String key, @Nullable Object value) {
        map_.put(key, value);
    }

    @NonNull
    public MapIteratorFromString iteratorFromString() {
        return new MapIteratorFromString(new ArrayList<>(map_.entrySet()));
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder buffer = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : map_.entrySet()) {
            if (!first) {
                buffer.append(",");
            }
            first = false;
            buffer.append(StringFunction.toJSON(entry.getKey())).append(":");
            Object value = entry.getValue();
            buffer.append(value == null ? "null" : ObjectFunction.toJSON(value));
        }
        return buffer.append("}").toString();
    }
}
