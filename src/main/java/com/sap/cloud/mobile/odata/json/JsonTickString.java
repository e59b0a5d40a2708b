package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * JSON tick-string (a string serialized using the "{@code \/}" notation).
 */
class JsonTickString extends JsonString {
    /**
     * Create tick string from tick characters.
     *
     * @param tick tick characters (without slashes preceding and following)
     * @return tick string
     */
    @NonNull
    public static JsonTickString ofTick(@NonNull String tick) {
        return create(tick);
    }

    /**
     * Get tick string value string (without delimiter characters).
     *
     * @return tick characters
     */
    @NonNull
    @Override
    public String getValue() {
        // Returns the bare tick, without the slashes added by unquoted() and toString().
        return this.tick;
    }

    @Override
    @NonNull
    public String toString() {
        // Escaped slashes inside quotes: for tick abc the output is "\/abc\/" including the double
        // quotes.
        return CharBuffer.join3("\"\\/", this.tick, "\\/\"");
    }

    /**
     * Create unquoted string.
     *
     * @return unquoted string
     */
    @Override
    @NonNull
    String unquoted() {
        // Plain slashes and no quotes: for tick abc the result is /abc/.
        return CharBuffer.join3("/", getValue(), "/");
    }

    @Override
    boolean isTick() {
        return true;
    }

    private JsonTickString() { }

    @NonNull
    private static JsonTickString create(@NonNull String tick) {
        JsonTickString result = new JsonTickString();
        result.tick = tick;
        return result;
    }

    @NonNull
    private String tick = "";

}
