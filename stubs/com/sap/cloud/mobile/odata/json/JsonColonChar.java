// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonColonChar (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** The JSON token "". */
public class JsonColonChar extends JsonToken {
    @NonNull public static final JsonColonChar TOKEN = new JsonColonChar();

    private JsonColonChar() {
    }

    @Override
    public int getType() {
        return COLON_CHAR;
    }

    @Override
    @NonNull
    public String toString() {
        return "";
    }
}
