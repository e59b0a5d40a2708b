// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonBoolean (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** A JSON true or false. */
public class JsonBoolean extends JsonElement {
    @NonNull public static final JsonBoolean TRUE = new JsonBoolean(true);
    @NonNull public static final JsonBoolean FALSE = new JsonBoolean(false);

    private final boolean value_;

    private JsonBoolean(boolean value) {
        value_ = value;
    }

    @NonNull
    public static JsonBoolean of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public boolean getValue() {
        return value_;
    }

    @Override
    public int getType() {
        return BOOLEAN;
    }

    @Override
    @NonNull
    public String toString() {
        return value_ ? "true" : "false";
    }
}
