// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonNullValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "null". */
public class JsonNullValue extends JsonToken {
    @NonNull public static final JsonNullValue TOKEN = new JsonNullValue();

    private JsonNullValue() {
    }

    @Override
    public int getType() {
        return NULL_VALUE;
    }

    @Override
    @NonNull
    public String toString() {
        return "null";
    }
}
