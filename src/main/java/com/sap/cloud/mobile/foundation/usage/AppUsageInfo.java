/*
 * Collects free-form usage details as string fields for a usage record, stored in the map held by
 * UsageInfo. Each named setter passes its InfoType and value to setField, which writes the value
 * under that type's key through setValue and returns this instance, so calls can be chained.
 * AppUsage builds one of these for behavior events from view, element, action and value.
 * AppUsageRecord then writes duration, type and key into the same instance before the record is
 * created.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * AppUsageInfo.
 * <p>
 * The recommended fields include: screen, element, view, behaviour, action, case, type,
 * result, category, key, unit, measurement, value, duration, others.
 */
public class AppUsageInfo extends UsageInfo {

    /**
     * Starts from a new empty HashMap, so each instance built this way has its own map.
     */
    public AppUsageInfo() {
        super(new HashMap<String, String>());
    }

    /**
     * Package-private, for code in this package that already holds a field map.
     */
    AppUsageInfo(Map<String, String> map) {
        super(map);
    }

    @NonNull
    private AppUsageInfo setField(@NonNull InfoType type, @NonNull String value) {
        setValue(type.getKey(), value);
        return this;
    }

    @NonNull
    public AppUsageInfo screen(@NonNull String value) {
        return setField(InfoType.SCREEN, value);
    }

    @NonNull
    public AppUsageInfo element(@NonNull String value) {
        return setField(InfoType.ELEMENT, value);
    }

    @NonNull
    public AppUsageInfo view(@NonNull String value) {
        return setField(InfoType.VIEW, value);
    }

    @NonNull
    public AppUsageInfo behaviour(@NonNull String value) {
        return setField(InfoType.BEHAVIOUR, value);
    }

    @NonNull
    public AppUsageInfo action(@NonNull String value) {
        return setField(InfoType.ACTION, value);
    }

    /**
     * Named setCase because case is a reserved word in Java and cannot be a method name.
     */
    @NonNull
    public AppUsageInfo setCase(@NonNull String value) {
        return setField(InfoType.CASE, value);
    }

    @NonNull
    public AppUsageInfo type(@NonNull String value) {
        return setField(InfoType.TYPE, value);
    }

    @NonNull
    public AppUsageInfo result(@NonNull String value) {
        return setField(InfoType.RESULT, value);
    }

    @NonNull
    public AppUsageInfo category(@NonNull String value) {
        return setField(InfoType.CATEGORY, value);
    }

    @NonNull
    public AppUsageInfo key(@NonNull String value) {
        return setField(InfoType.KEY, value);
    }

    @NonNull
    public AppUsageInfo unit(@NonNull String value) {
        return setField(InfoType.UNIT, value);
    }

    @NonNull
    public AppUsageInfo measurement(@NonNull String value) {
        return setField(InfoType.MEASUREMENT, value);
    }

    @NonNull
    public AppUsageInfo value(@NonNull String value) {
        return setField(InfoType.VALUE, value);
    }

    @NonNull
    public AppUsageInfo duration(@NonNull String value) {
        return setField(InfoType.DURATION, value);
    }

    @NonNull
    public AppUsageInfo others(@NonNull String value) {
        return setField(InfoType.OTHERS, value);
    }
}
