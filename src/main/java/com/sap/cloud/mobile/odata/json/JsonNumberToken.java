/*
 * Holds the source text of one JSON number as a token. Every instance is built by the private
 * create, which constructs an empty token and then sets value_. Both the public of factory and the
 * ten preset digit constants use create. toString passes the stored text through JsonNumber.of
 * instead of returning it directly, and getType reports the fixed code 2.
 */
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

/**
 * Number token for JSON.
 */
public class JsonNumberToken extends JsonToken {

    /**
     * Shared tokens for the digits 0 to 9. Note that of never returns these; each call builds a
     * new token.
     */
    static final @NonNull JsonNumberToken ZERO = create("0");
    static final @NonNull JsonNumberToken ONE = create("1");
    static final @NonNull JsonNumberToken TWO = create("2");
    static final @NonNull JsonNumberToken THREE = create("3");
    static final @NonNull JsonNumberToken FOUR = create("4");
    static final @NonNull JsonNumberToken FIVE = create("5");
    static final @NonNull JsonNumberToken SIX = create("6");
    static final @NonNull JsonNumberToken SEVEN = create("7");
    static final @NonNull JsonNumberToken EIGHT = create("8");
    static final @NonNull JsonNumberToken NINE = create("9");

    private JsonNumberToken() {
    }

    private static @NonNull JsonNumberToken create(@NonNull String value) {
        JsonNumberToken result = new JsonNumberToken();
        result.value_ = value;
        return result;
    }

    private @NonNull String value_ = "";

    public @NonNull String getValue() {
        return value_;
    }

    /**
     * Creates a number token.
     *
     * @param value the string representing a number, in JSON
     * @return the JsonToken representing the number
     */
    public static @NonNull JsonNumberToken of(@NonNull String value) {
        return create(value);
    }

    @Override
    public @NonNull String toString() {
        return JsonNumber.of(getValue()).toString();
    }

    @Override
    public int getType() {
        return 2;
    }

} // end of class JsonNumberToken
