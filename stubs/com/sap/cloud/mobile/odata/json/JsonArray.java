// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonArray (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.UntypedList;

/** A JSON array (items may be null). */
public class JsonArray extends JsonElement {
    @NonNull private final UntypedList items_;

    public JsonArray() {
        this(4);
    }

    public JsonArray(int capacity) {
        items_ = new UntypedList(capacity);
    }

    @NonNull
    public UntypedList getUntypedList() {
        return items_;
    }

    public void add(@Nullable JsonElement item) {
        items_.add(item);
    }

    @Nullable
    public JsonElement get(int index) {
        return (JsonElement) items_.get(index);
    }

    public int length() {
        return items_.length();
    }

    @Override
    public int getType() {
        return ARRAY;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder buffer = new StringBuilder("[");
        for (int i = 0; i < length(); i++) {
            JsonElement item = get(i);
            buffer.append(i == 0 ? "" : ",").append(item == null ? "null" : item.toString());
        }
        return buffer.append(']').toString();
    }
}
