package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/**
 * JSON string token.
 */
public class JsonStringToken extends JsonToken {
    /**
     * Create a JSON string token.
     *
     * @param value string value
     * @return string token
     */
    @NonNull
    public static JsonStringToken of(@NonNull String value) {
        return create(value);
    }

    /**
     * Get string value.
     *
     * @return string value
     */
    @NonNull
    public String getValue() {
        return this.value;
    }

    @Override
    public int getType() {
        return STRING_VALUE;
    }

    @Override
    @NonNull
    public String toString() {
        // Delegates to JsonString so a token prints exactly like a string element with the same
        // value.
        return JsonString.of(getValue()).toString();
    }

    private JsonStringToken() { }

    private static JsonStringToken create(String value) {
        JsonStringToken result = new JsonStringToken();
        result.value = value;
        return result;
    }

    @NonNull
    private String value = "";

    /**
     * Shared instance that JsonTokenStream returns for a zero-length string literal, so repeated
     * "" inputs do not allocate.
     */
    @NonNull final static JsonStringToken EMPTY = JsonStringToken.create("");

}
