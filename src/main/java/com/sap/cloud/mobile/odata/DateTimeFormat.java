/*
 * Writes date, time, fractional-second and time-zone text into a character buffer as zero-padded
 * digit groups joined by '-', ':' and '.'. The length helpers report how many characters
 * nanoAppend and zoneAppend add for a given value.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.IntMath;

/**
 * Date and time values string format.
 *
 */
abstract class DateTimeFormat  {

    /**
     * Writes value as exactly two digits, so it expects 0..99; for example, 7 gives "07".
     */
    public static void append2(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int value) {
        int a2 = value / 10;
        int a1 = value % 10;
        buffer.add(digit(a2));
        buffer.add(digit(a1));
    }

    /**
     * Splits off the last digit and passes the rest to append2, so 45 gives "045".
     */
    public static void append3(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int value) {
        int a3 = value / 10;
        int a1 = value % 10;
        append2(buffer, a3);
        buffer.add(digit(a1));
    }

    public static void append4(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int value) {
        // Years above 9999 are written with all their digits, not cut to four.
        if (value > 9999) {
            buffer.append(IntFunction.toString(value));
            return;
        }
        int a4 = value / 1000;
        int a3 = (value % 1000) / 100;
        int a2 = ((value % 1000) % 100) / 10;
        int a1 = ((value % 1000) % 100) % 10;
        buffer.add(digit(a4));
        buffer.add(digit(a3));
        buffer.add(digit(a2));
        buffer.add(digit(a1));
    }

    public static char digit(int value) {
        // Adds the code of '0' to a single digit 0..9 to get its character.
        return (char)((value + 0x30) & 0xFFFF);
    }

    public static void dateAppend(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int year, int month, int day) {
        // A negative year gets a leading minus before its magnitude in four digits, so -44 gives
        // "-0044".
        if (year < 0) {
            buffer.add('-');
            append4(buffer, - year);
        }
        else {
            append4(buffer, year);
        }
        buffer.add('-');
        append2(buffer, month);
        buffer.add('-');
        append2(buffer, day);
    }

    public static void nanoAppend(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int value) {
        if (value == 0) {
            return;
        }
        buffer.add('.');
        // Splits the nanoseconds into three 3-digit groups and writes up to the last nonzero
        // group, so 120000000 gives ".120" and 1500 gives ".000001500".
        int a3 = value / 1000000;
        int a2 = (value % 1000000) / 1000;
        int a1 = ((value % 1000000)) % 1000;
        if (a1 != 0) {
            append3(buffer, a3);
            append3(buffer, a2);
            append3(buffer, a1);
        }
        else if (a2 != 0) {
            append3(buffer, a3);
            append3(buffer, a2);
        }
        else {
            append3(buffer, a3);
        }
    }

    public static int nanoLength(int value) {
        if (value == 0) {
            return 0;
        }
        // The count is the dot plus 3, 6 or 9 digits, matching the groups nanoAppend writes.
        if ((value % 1000000) == 0) {
            return 4;
        }
        else if ((value % 1000) == 0) {
            return 7;
        }
        else {
            return 10;
        }
    }

    public static void timeAppend(com.sap.cloud.mobile.odata.core.CharBuffer buffer,
       int hours, int minutes, int seconds, int nanos) {
        append2(buffer, hours);
        buffer.add(':');
        append2(buffer, minutes);
        buffer.add(':');
        append2(buffer, seconds);
        nanoAppend(buffer, nanos);
    }

    public static void zoneAppend(com.sap.cloud.mobile.odata.core.CharBuffer buffer, int offset) {
        // The first field is the offset divided by 60 and the second the remainder, so -330 gives
        // "-05:30"; zero gives "Z".
        if (offset != 0) {
            int value = IntMath.abs(offset);
            if (offset < 0) {
                buffer.add('-');
            }
            else {
                buffer.add('+');
            }
            append2(buffer, value / 60);
            buffer.add(':');
            append2(buffer, value % 60);
        }
        else {
            buffer.add('Z');
        }
    }

    public static int zoneLength(int value) {
        // One character for "Z", otherwise six for a form such as "+05:30".
        if (value == 0) {
            return 1;
        }
        else {
            return 6;
        }
    }

}
