// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonElementFrame (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A JSON array or object being read by JsonElement.parse, with the frame it is nested in. */
public class JsonElementFrame {
    @Nullable private final JsonElementFrame parent_;
    @NonNull private final JsonElement element_;
    @Nullable private String key_;
    private int count_;

    JsonElementFrame(@Nullable JsonElementFrame parent, @NonNull JsonElement element) {
        parent_ = parent;
        element_ = element;
    }

    @Nullable
    JsonElementFrame getParent() {
        return parent_;
    }

    @NonNull
    JsonElement getElement() {
        return element_;
    }

    boolean isObject() {
        return element_ instanceof JsonObject;
    }

    int getCount() {
        return count_;
    }

    void setKey(@NonNull String key) {
        key_ = key;
    }

    /** Adds a member (under the key last set) or an array item. */
    void add(@Nullable JsonElement value) {
        if (element_ instanceof JsonObject) {
            ((JsonObject) element_).set(key_ == null ? "" : key_, value);
        } else {
            ((JsonArray) element_).add(value);
        }
        count_++;
    }
}
