/*
 * Formats millisecond timestamps as year-month-day text and asks the platform for a locale's
 * preferred ordering of those fields.
 */
package com.calvera.moh.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileDateUtil {

    public static String getModifiedDate(long time) {
        // use default locale by default
        return getModifiedDate(Locale.getDefault(), time);
    }

    public static String getModifiedDate(Locale locale, long time) {
        // The date is taken in the device's default time zone, so one timestamp can give different
        // days on differently configured devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        return sdf.format(new Date(time));
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDateFormat(Locale locale) {
        // Requires API 18, as the annotation marks.
        return android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyy-MM-dd");
    }
}
