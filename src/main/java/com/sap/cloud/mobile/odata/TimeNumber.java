/*
 * Converts between clock fields and a time number that counts nanoseconds past midnight, using
 * unit constants derived from per-day totals. fromFields builds the number through getSeconds, and
 * toLocalTime splits it back by repeated division and remainder.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * [Internal] Utility for time numbers as nanoseconds past midnight.
 */
abstract class TimeNumber {
    // Units

    public static final int HOURS_PER_DAY = 24;

    public static final long MINUTES_PER_DAY = 1440L;
    public static final long SECONDS_PER_DAY = 86400L;
    public static final long SECONDS_PER_HOUR = SECONDS_PER_DAY / HOURS_PER_DAY;
    public static final long SECONDS_PER_MINUTE = SECONDS_PER_DAY / MINUTES_PER_DAY;

    public static final long NANOS_PER_DAY = 86400000000000L;
    public static final long MICROS_PER_DAY = 86400000000L;
    public static final long MILLIS_PER_DAY = 86400000L;
    public static final double DOUBLE_NANOS_PER_DAY = 8.64E13;
    public static final double DOUBLE_SECONDS_PER_DAY = 86400.0;
    public static final long NANOS_PER_HOUR = NANOS_PER_DAY / HOURS_PER_DAY;
    public static final long NANOS_PER_MINUTE = NANOS_PER_DAY / MINUTES_PER_DAY;
    public static final long NANOS_PER_SECOND = NANOS_PER_DAY / SECONDS_PER_DAY;

    // Basic

    public static long fromFields(int hours, int minutes, int seconds, long nanos, int offset) {
        // The offset is added to minutes, so it counts minutes: fromFields(1, 30, 0, 5, 0) is
        // (3600 + 1800) * 1e9 + 5 = 5400000000005, and with offset -30 it is 3600 seconds, giving
        // 3600000000005.
        return getSeconds(hours, minutes, seconds, offset) * NANOS_PER_SECOND + nanos;
    }

    public static int getMillis(int hours, int minutes, int seconds, int nanos, int offset) {
        return hours * ((int)SECONDS_PER_HOUR * 1000) +
                (minutes + offset) * ((int)SECONDS_PER_MINUTE * 1000) +
                seconds * 1000 + nanos / 1000000;
    }

    public static int getSeconds(int hours, int minutes, int seconds, int offset) {
        return hours * (int)SECONDS_PER_HOUR + (minutes + offset) * (int)SECONDS_PER_MINUTE + seconds;
    }

    @NonNull
    public static LocalTime toLocalTime(long number) {
        int nanos = (int)(number % NANOS_PER_SECOND);
        long secondNumber = number / NANOS_PER_SECOND;
        int seconds = (int)(secondNumber % SECONDS_PER_MINUTE);
        long minuteNumber = secondNumber / SECONDS_PER_MINUTE;
        int minutes = (int)(minuteNumber % 60L);

        // Hours are minuteNumber / 60 with no wrap at 24. For example, 3723000000004 splits into
        // nanos 4, seconds 3, minutes 2 and hours 1.
        return LocalTime.of((int)(minuteNumber / 60L), minutes, seconds, nanos);
    }
}
