/*
 * Defines the fixed JSON keys of session metadata and fills them from the caller's app and device
 * identifiers plus values read from android.os.Build. The static get builds a key-to-value map,
 * and the static writeJson uses that map to emit two nested objects through the instance writeJson
 * methods, each of which writes one name/value pair.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

enum DefaultSessionInfo {
    APPLICATION_ID("application"),
    APPLICATION_VERSION("appVersion"),

    DEVICE_IDENTIFIER("deviceID"),
    DEVICE_MODEL("deviceModel"),

    PLATFORM("platform"),
    PLATFORM_VERSION("platformVersion"),

    SESSION_IDENTIFIER("sessionId"),
    ANONYMOUS("anonymous");

    private static final String DEVICE_PLATFORM = "Android";

    private String key;

    DefaultSessionInfo(String key){
        this.key = key;
    }

    String getKey(){
        return this.key;
    }

    /**
     * Looks the value up by this constant's key; a constant absent from the map, such as ANONYMOUS
     * in the map built by get, is written as a JSON null.
     */
    void writeJson(@NonNull JsonWriter writer, @NonNull Map<String, String> infoMap) throws IOException {
        writer.name(key).value(infoMap.get(key));
    }

    void writeJson(@NonNull JsonWriter writer, @Nullable String value) throws IOException {
        writer.name(key).value(value);
    }

    // Mutable map can be created with default appropriate values
    @SuppressLint("HardwareIds")
    static HashMap<String,String> get(@NonNull String appId, @NonNull String appVersion, @NonNull String deviceId) {
        HashMap<String, String> map = new HashMap<>();

        map.put(APPLICATION_ID.getKey(), appId);
        map.put(APPLICATION_VERSION.getKey(), appVersion);

        // Each call draws a new random UUID, so separate calls to get yield different session
        // identifiers.
        map.put(SESSION_IDENTIFIER.getKey(), UUID.randomUUID().toString());

        map.put(DEVICE_IDENTIFIER.getKey(), deviceId);
        map.put(DEVICE_MODEL.getKey(), Build.MANUFACTURER + " " + Build.MODEL);
        map.put(PLATFORM.getKey(), DEVICE_PLATFORM);
        map.put(PLATFORM_VERSION.getKey(), Build.VERSION.RELEASE);

        return map;
    }

    // Write the entire Session info as the two objects - appInfo and deviceInfo
    static void writeJson(@NonNull JsonWriter writer, @NonNull String appId, @NonNull String appVersion,
                          @NonNull String deviceId) throws IOException {
        HashMap<String,String> infoMap = DefaultSessionInfo.get(appId, appVersion, deviceId);

        // Only names and values are written here, so the writer must already be inside an open
        // JSON object; the session identifier present in the map is not written.
        writer.name("appInfo").beginObject();
            DefaultSessionInfo.APPLICATION_ID.writeJson(writer, infoMap);
            DefaultSessionInfo.APPLICATION_VERSION.writeJson(writer, infoMap);
        writer.endObject();

        writer.name("deviceInfo").beginObject();
            DefaultSessionInfo.PLATFORM.writeJson(writer, infoMap);
            DefaultSessionInfo.PLATFORM_VERSION.writeJson(writer, infoMap);
            DefaultSessionInfo.DEVICE_MODEL.writeJson(writer, infoMap);
            DefaultSessionInfo.DEVICE_IDENTIFIER.writeJson(writer, infoMap);
        writer.endObject();
    }
}
