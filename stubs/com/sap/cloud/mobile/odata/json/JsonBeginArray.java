// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonBeginArray (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "[". */
public class JsonBeginArray extends JsonToken {
    @NonNull public static final JsonBeginArray TOKEN = new JsonBeginArray();

    private JsonBeginArray() {
    }

    @Override
    public int getType() {
        return BEGIN_ARRAY;
    }

    @Override
    @NonNull
    public String toString() {
        return "[";
    }
}
