// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonEndStream (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "end-of-stream". */
public class JsonEndStream extends JsonToken {
    @NonNull public static final JsonEndStream TOKEN = new JsonEndStream();

    private JsonEndStream() {
    }

    @Override
    public int getType() {
        return END_STREAM;
    }

    @Override
    @NonNull
    public String toString() {
        return "end-of-stream";
    }
}
