// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.json.JsonElement (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A JSON value other than null: boolean (type 1), number (2), string (3), array (4) or object
 * (5). parse reads JSON text into elements (a JSON null becomes a null element).
 */
public abstract class JsonElement {
    public static final int BOOLEAN = 1;
    public static final int NUMBER = 2;
    public static final int STRING = 3;
    public static final int ARRAY = 4;
    public static final int OBJECT = 5;

    /** The element type (BOOLEAN, NUMBER, STRING, ARRAY or OBJECT). */
    public abstract int getType();

    /** The element as JSON text. */
    @Override
    @NonNull
    public abstract String toString();

    /** Parses JSON text; null for the JSON literal null. */
    @Nullable
    public static JsonElement parse(@NonNull String text) {
        JsonTokenStream stream = JsonTokenStream.fromString(text);
        JsonElement result = parse(stream);
        JsonToken end = stream.read();
        if (end.getType() != JsonToken.END_STREAM) {
            end.throwExpected("end of JSON text");
        }
        return result;
    }

    /** Parses JSON text that must be an object. */
    @NonNull
    public static JsonObject parseObject(@NonNull String text) {
        return JsonObject.fromElement(parse(text));
    }

    /**
     * Reads one value from the token stream. Nested arrays and objects are kept on a stack of
     * frames, so deep nesting does not use up the thread's stack.
     */
    @Nullable
    public static JsonElement parse(@NonNull JsonTokenStream stream) {
        JsonElementFrame frame = null;
        while (true) {
            String key = null;
            if (frame != null) {
                if (frame.isObject()) {
                    if (stream.endObject()) {
                        JsonElement done = frame.getElement();
                        frame = frame.getParent();
                        if (frame == null) {
                            return done;
                        }
                        frame.add(done);
                        continue;
                    }
                    if (frame.getCount() > 0) {
                        expect(stream, JsonToken.COMMA_CHAR, ",");
                    }
                    JsonToken name = stream.read();
                    if (name.getType() != JsonToken.STRING_VALUE) {
                        name.throwExpected("string");
                    }
                    key = ((JsonStringToken) name).getValue();
                    expect(stream, JsonToken.COLON_CHAR, ":");
                    frame.setKey(key);
                } else {
                    if (stream.endArray()) {
                        JsonElement done = frame.getElement();
                        frame = frame.getParent();
                        if (frame == null) {
                            return done;
                        }
                        frame.add(done);
                        continue;
                    }
                    if (frame.getCount() > 0) {
                        expect(stream, JsonToken.COMMA_CHAR, ",");
                    }
                }
            }
            JsonToken token = stream.read();
            JsonElement value;
            switch (token.getType()) {
                case JsonToken.BEGIN_ARRAY:
                    frame = new JsonElementFrame(frame, new JsonArray());
                    continue;
                case JsonToken.BEGIN_OBJECT:
                    frame = new JsonElementFrame(frame, new JsonObject());
                    continue;
                case JsonToken.NULL_VALUE:
                    value = null;
                    break;
                case JsonToken.BOOLEAN_VALUE:
                    value = JsonBoolean.of(((JsonBooleanToken) token).getValue());
                    break;
                case JsonToken.NUMBER_VALUE:
                    value = JsonNumber.of(((JsonNumberToken) token).getValue());
                    break;
                case JsonToken.STRING_VALUE:
                    value = JsonString.of(((JsonStringToken) token).getValue());
                    break;
                default:
                    token.throwExpected("JSON value");
                    return null;
            }
            if (frame == null) {
                return value;
            }
            frame.add(value);
        }
    }

    private static void expect(@NonNull JsonTokenStream stream, int type, @NonNull String name) {
        JsonToken token = stream.read();
        if (token.getType() != type) {
            token.throwExpected(name);
        }
    }
}
