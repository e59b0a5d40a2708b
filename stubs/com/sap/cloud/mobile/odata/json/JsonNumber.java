// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonNumber (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/** A JSON number, kept as its text. */
public class JsonNumber extends JsonElement {
    @NonNull private final String text_;

    private JsonNumber(@NonNull String text) {
        text_ = text;
    }

    @NonNull
    public static JsonNumber of(@NonNull String text) {
        return new JsonNumber(text);
    }

    @NonNull
    public String getValue() {
        return text_;
    }

    @Override
    public int getType() {
        return NUMBER;
    }

    @Override
    @NonNull
    public String toString() {
        return text_;
    }
}
