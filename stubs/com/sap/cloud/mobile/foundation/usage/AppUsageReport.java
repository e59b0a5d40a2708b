// Stand-in for the SAP SDK's missing AppUsageReport: a usage report file read whole into memory and
// written back (AppUsageSnapshot.readJson / writeJson(AppUsageReport), used by tests).
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppUsageReport {
    /** The report's JSON value: maps, lists, strings, numbers, booleans and null. */
    private Object root = new LinkedHashMap<String, Object>();

    void read(@NonNull JsonReader reader) throws IOException {
        root = readValue(reader);
    }

    void write(@NonNull JsonWriter writer) throws IOException {
        writeValue(writer, root);
    }

    @Nullable
    private static Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    map.put(name, readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                return Double.valueOf(reader.nextString());
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }

    @SuppressWarnings("unchecked")
    private static void writeValue(JsonWriter writer, @Nullable Object value) throws IOException {
        if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                writer.name(e.getKey());
                writeValue(writer, e.getValue());
            }
            writer.endObject();
        } else if (value instanceof List) {
            writer.beginArray();
            for (Object item : (List<Object>) value) {
                writeValue(writer, item);
            }
            writer.endArray();
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value.toString());
        }
    }
}
