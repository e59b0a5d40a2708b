// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonBeginObject (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "{". */
public class JsonBeginObject extends JsonToken {
    @NonNull public static final JsonBeginObject TOKEN = new JsonBeginObject();

    private JsonBeginObject() {
    }

    @Override
    public int getType() {
        return BEGIN_OBJECT;
    }

    @Override
    @NonNull
    public String toString() {
        return "{";
    }
}
