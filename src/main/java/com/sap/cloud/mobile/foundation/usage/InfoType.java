/*
 * Enumerates the field names of a usage record and ties each one to reading and writing that field
 * in a UsageInfo, a string map or JSON, with a static index for finding a constant from its key.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage Info type keys with JSON writers and readers. The map looks up a type by its key.
 */
enum InfoType {
    TYPE("type"),
    KEY("key"),
    TIME("time"),
    DURATION("duration"),

    SCREEN("screen"),
    VIEW("view"),
    ELEMENT("element"),

    ACTION("action"),
    BEHAVIOUR("behaviour"),
    CASE("case"),
    CATEGORY("category"),
    RESULT("result"),

    UNIT("unit"),
    MEASUREMENT("measurement"),
    VALUE("value"),
    OTHERS("others");


    static HashMap<String, InfoType> map = new HashMap<>();
    static {
        // Enum constants are created before this static block runs, so values() is complete here;
        // the map is keyed by getKey, so for example "case" maps to CASE.
        InfoType values[] = InfoType.values();
        for(InfoType type : values){
            map.put(type.getKey(), type);
        }
    }

    private String key;

    InfoType(@Nullable String key){
        this.key = key;
    }

    @Nullable
    String getKey(){
        return key;
    }

    void setValue(@NonNull UsageInfo info, @NonNull String value){
        info.setValue(this.key, value);
    }

    @Nullable
    String getValue(UsageInfo info){
        return info.getValue(this.key);
    }

    void writeJson(@NonNull JsonWriter writer, @NonNull Map<String, String> infoMap)
            throws IOException {
        writer.name(this.key).value(infoMap.get(key));
    }

    /**
     * Reads the next token as a string, whichever constant this is called on.
     */
    @NonNull
    String readJson(@NonNull JsonReader reader) throws IOException {
        return reader.nextString();
    }

    /**
     * Returns null for a key that matches no constant.
     */
    @Nullable
    static InfoType getType(@NonNull String key){
        return map.get(key);
    }
}
