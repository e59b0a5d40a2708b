// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonEndArray (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "]". */
public class JsonEndArray extends JsonToken {
    @NonNull public static final JsonEndArray TOKEN = new JsonEndArray();

    private JsonEndArray() {
    }

    @Override
    public int getType() {
        return END_ARRAY;
    }

    @Override
    @NonNull
    public String toString() {
        return "]";
    }
}
