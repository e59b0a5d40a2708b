// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonCommaChar (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token ",". */
public class JsonCommaChar extends JsonToken {
    @NonNull public static final JsonCommaChar TOKEN = new JsonCommaChar();

    private JsonCommaChar() {
    }

    @Override
    public int getType() {
        return COMMA_CHAR;
    }

    @Override
    @NonNull
    public String toString() {
        return ",";
    }
}
