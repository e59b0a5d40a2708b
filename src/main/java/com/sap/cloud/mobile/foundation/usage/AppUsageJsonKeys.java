/*
 * Holds the string constants used as field names in usage JSON, plus the fixed platform value
 * Android. The first group matches the AppUsageInfo field setters one for one, from screen through
 * others, with time added. The second group names the parts of a report: events, sessions,
 * application, and device and session details.
 */
package com.sap.cloud.mobile.foundation.usage;

/**
 * Assistance class for storing key values used in AppUsage JSON objects.
 */
final class AppUsageJsonKeys {

    static final String DEFAULT_PLATFORM = "Android";
    static final String KEY_SCREEN = "screen";
    static final String KEY_ELEMENT = "element";
    static final String KEY_VIEW = "view";
    static final String KEY_BEHAVIOUR = "behaviour";
    static final String KEY_ACTION = "action";
    static final String KEY_CASE = "case";
    static final String KEY_TYPE = "type";
    static final String KEY_RESULT = "result";
    static final String KEY_CATEGORY = "category";
    static final String KEY_KEY = "key";
    static final String KEY_UNIT = "unit";
    static final String KEY_MEASUREMENT = "measurement";
    static final String KEY_VALUE = "value";
    static final String KEY_DURATION = "duration";
    static final String KEY_OTHERS = "others";
    static final String KEY_TIME = "time";

    /**
     * These keys name the report's structure, not fields inside an event's info.
     */
    static final String KEY_REPORT = "report";
    static final String KEY_EVENTS = "events";
    static final String KEY_SESSIONS = "sessions";
    static final String KEY_SESSION_ID = "sessionId";
    static final String KEY_APPLICATION = "application";
    static final String KEY_DEVICE_ID = "deviceID";
    static final String KEY_ANONYMOUS = "anonymous";
    static final String KEY_DEVICE_MODEL = "deviceModel";
    static final String KEY_PLATFORM = "platform";
    static final String KEY_PLATFORM_VERSION = "platformVersion";
    static final String KEY_APP_VERSION = "appVersion";
    static final String KEY_APP_INFO = "appInfo";
    static final String KEY_SESSION_INFO = "sessionInfo";
    static final String KEY_DEVICE_INFO = "deviceInfo";

    /**
     * Not private, so code in this package can call it, but every call throws
     * IllegalStateException and no instance can be made.
     */
    AppUsageJsonKeys() {
        throw new IllegalStateException("Utility class");
    }
}
