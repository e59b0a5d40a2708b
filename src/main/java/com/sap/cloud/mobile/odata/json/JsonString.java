package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * JSON string.
 */
public class JsonString extends JsonElement {
    /**
     * Create JSON string element from string value.
     *
     * @param value string value
     * @return created JSON string element
     */
    @NonNull
    public static JsonString of(@NonNull String value) {
        // Single entry point for building instances; any string, including the empty one, gets a
        // new object here rather than the shared empty instance.
        return create(value);
    }

    /**
     * Get string value.
     *
     * @return string value
     */
    @NonNull
    public String getValue() {
        return readValue();
    }

    @Override
    public int getType() {
        // Same number as JsonToken.STRING_VALUE. JsonTickString keeps this value, so tick strings
        // report the plain string type.
        return 3;
    }

    @Override
    @NonNull
    public String toString() {
        // Serialized JSON form. unquoted() returns the raw value instead.
        return StringFunction.toJSON(getValue());
    }

    /**
     * Create unquoted string.
     *
     * @return unquoted string
     */
    @NonNull
    String unquoted() {
        return readValue();
    }

    /**
     * JsonTickString overrides this to return true.
     */
    boolean isTick() {
        return false;
    }
    
    /**
     * Package-private so JsonTickString can subclass it.
     */
    JsonString() { }

    private static JsonString create(String value) {
        JsonString result = new JsonString();
        result.value = value;
        return result;
    }
    
    @NonNull
    private String readValue() {
        return this.value;
    }

    @NonNull
    private String value = "";

    @NonNull
    public final static JsonString empty = JsonString.create("");

}
