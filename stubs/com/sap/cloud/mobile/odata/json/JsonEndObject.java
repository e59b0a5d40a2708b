// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonEndObject (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "}". */
public class JsonEndObject extends JsonToken {
    @NonNull public static final JsonEndObject TOKEN = new JsonEndObject();

    private JsonEndObject() {
    }

    @Override
    public int getType() {
        return END_OBJECT;
    }

    @Override
    @NonNull
    public String toString() {
        return "}";
    }
}
