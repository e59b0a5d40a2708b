// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonBooleanToken (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON tokens true and false. */
public class JsonBooleanToken extends JsonToken {
    @NonNull public static final JsonBooleanToken TRUE = new JsonBooleanToken(true);
    @NonNull public static final JsonBooleanToken FALSE = new JsonBooleanToken(false);

    private final boolean value_;

    private JsonBooleanToken(boolean value) {
        value_ = value;
    }

    public boolean getValue() {
        return value_;
    }

    @Override
    public int getType() {
        return BOOLEAN_VALUE;
    }

    @Override
    @NonNull
    public String toString() {
        return value_ ? "true" : "false";
    }
}
