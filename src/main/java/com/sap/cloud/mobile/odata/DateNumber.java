package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Assert;

import org.jetbrains.annotations.NotNull;

/**
 * Calendar algorithms for date numbers.
 */
abstract class DateNumber  {

    /**
     * Returns days in the specified month.
     * @param year Gregorian calendar year number
     * @param month month number (1..12)
     * @return number of days (28..31)
     */
    public static int daysInMonth(int year, int month) {
        // Months outside 1..12 fail this assertion, so the default branch returning 0 is reached
        // only if the assertion does not throw.
        Assert.isTrue(month >= 1 && month <= 12,
                "/data/home/builduser/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:3838:9");

        switch (month) {
        case 1: case 3: case 5: case 7:
        case 8: case 10: case 12:
            return 31;
        case 2:
            // Gregorian rule: years divisible by 4 are leap years, except centuries that are not
            // divisible by 400.
            boolean leap = (year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0));
            return (leap ? 29 : 28);
        case 4: case 6:
        case 9: case 11:
            return 30;
        default:
            return 0;
        }
    }

    /** Converts a Gregorian date to a day number, counting years from March. */
    public static long fromFields(int year, int month, int day) {
        // Shifts the year to start in March: March gives m = 0 and February gives m = 11. January
        // and February count in the previous y, so the leap day falls at the end of the year.
        int m = (month + 9) % 12;
        int y = year - m / 10;
        // (m*306 + 5)/10 is the number of days before month m, counted from March. For example, m
        // = 1 (April) gives 311/10 = 31.
        long result = y*365L + y/4 + (y/400 - y/100) + ((m*306 + 5)/10 + (day - 1));
        return result;
    }

    /** Converts a day number back to a Gregorian date. */
    @NonNull @NotNull
    public static LocalDate toLocalDate(long date) {
        // Estimates the year from the 365.2425-day average year. The estimate may be one too high,
        // which the check below corrects.
        long y = (10000L*date + 14780L)/3652425L;
        long n = date - (y*365L + y/4L - y/100L + y/400L);
        if (n < 0) {
            y = y - 1;
            n = date - (365L*y + y/4L - y/100L + y/400L);
        }
        long z = (100L*n + 52L)/3060L;
        long M = 2L + z;
        long m = M % 12 + 1;
        long d = n - (z*306L + 5L)/10L + 1L;
        // M runs from 2 to 13. M/12 adds one year for January and February (M = 12 or 13), undoing
        // the March-based shift.
        return LocalDate.of((int)(y + M/12 ), (int)m, (int)d);
    }

 }
