// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.GlobalDateTime (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.FormatException;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * A date and time with a time zone offset (Edm.DateTimeOffset). of(...) gives UTC; zone(minutes)
 * gives the same local date and time at another offset.
 */
public class GlobalDateTime extends DataValue {
    @NonNull private final OffsetDateTime value_;

    private GlobalDateTime(@NonNull OffsetDateTime value) {
        value_ = value;
    }

    @NonNull
    public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second) {
        return of(year, month, day, hour, minute, second, 0);
    }

    @NonNull
    public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second, int nano) {
        return new GlobalDateTime(OffsetDateTime.of(year, month, day, hour, minute, second, nano, ZoneOffset.UTC));
    }

    /** The same local date and time with an offset of {@code minutes} from UTC. */
    @NonNull
    public GlobalDateTime zone(int minutes) {
        return new GlobalDateTime(value_.withOffsetSameLocal(ZoneOffset.ofTotalSeconds(minutes * 60)));
    }

    /** Parses the ISO 8601 form, such as "2018-11-19T10:00:00Z" or "...+02:00". */
    @NonNull
    public static GlobalDateTime parse(@NonNull String text) {
        try {
            return new GlobalDateTime(OffsetDateTime.parse(text));
        } catch (DateTimeParseException e) {
            throw FormatException.badFormat("globalDateTime", text);
        }
    }

    public int getYear() { return value_.getYear(); }
    public int getMonth() { return value_.getMonthValue(); }
    public int getDay() { return value_.getDayOfMonth(); }
    public int getHour() { return value_.getHour(); }
    public int getMinute() { return value_.getMinute(); }
    public int getSecond() { return value_.getSecond(); }
    public int getNano() { return value_.getNano(); }

    /** The offset from UTC in minutes. */
    public int getZone() {
        return value_.getOffset().getTotalSeconds() / 60;
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.GLOBAL_DATE_TIME;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof GlobalDateTime && ((GlobalDateTime) other).value_.isEqual(value_);
    }

    @Override
    public int hashCode() {
        return value_.toInstant().hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        String text = value_.toLocalDateTime().toString();
        if (value_.getSecond() == 0 && value_.getNano() == 0) {
            text = text + ":00";
        }
        return text + (getZone() == 0 ? "Z" : value_.getOffset().getId());
    }
}
