package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable local date and time with nanosecond precision.
 */
public class LocalDateTime extends DataValue {
    /**
     * Per-thread calendar for conversions to/from milliseconds.
     */
    private static final ThreadLocal<GregorianCalendar> calendarHolder = new ThreadLocal<>();

    /**
     * Returns the per-thread calendar for conversions to/from Java dates and times.
     */
    static GregorianCalendar gc() {
        // The calendar is created once per thread and then reused. GregorianCalendar is mutable,
        // so one instance shared across threads would mix up concurrent set and get calls. Its
        // time zone is the default at the moment this thread first calls gc().
        GregorianCalendar temporaryCalendar = calendarHolder.get();
        if (temporaryCalendar == null) {
            temporaryCalendar = new GregorianCalendar();
            calendarHolder.set(temporaryCalendar);
        }
        return temporaryCalendar;
    }

    /**
     * Instances come only from newLocalDateTime, which only of() calls after its range checks, so every
     * instance holds in-range fields.
     */
    private LocalDateTime() {}

    /**
     * Cast {@code value} to non-null local date and time, or return {@code null}.
     *
     * @param value is value to cast.
     * @return if-not-null value otherwise then {@code null}.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static LocalDateTime castOptional(@Nullable @org.jetbrains.annotations.Nullable DataValue value) {
        return Any_asNullable_data_LocalDateTime.cast(value);
    }

    /**
     * Cast {@code value} to non-null local date and time which must not be {@code null}.
     *
     * @param value is value to cast.
     * @return if-not-null value which must not be {@code null}.
     */
    @NonNull
    @NotNull
    public static LocalDateTime castRequired(@Nullable @org.jetbrains.annotations.Nullable DataValue value) {
        return Any_as_data_LocalDateTime.cast(value);
    }

    /**
     * Compare {@code a} with {@code b}.
     *
     * @param a is value to compare.
     * @param b is other value to compare with.
     * @return negative / zero / positive when {@code a} is less than / equal to / greater than {@code b}.
     */
    public static int compare(@NonNull @NotNull LocalDateTime a, @NonNull @NotNull LocalDateTime b) {
        return a.compareTo(b);
    }

    /**
     * Compares this local date and time with {@code other}.
     *
     * @param other is local date and time to compare with.
     * @return {@code -1} if {@code this} is before {@code other},
     * {@code 0} if {@code this} is the same as {@code other},
     * {@code +1} if {@code this} is after {@code other}.
     */
    public int compareTo(@NonNull @NotNull LocalDateTime other) {
        // Only the sign of the day difference is used. The nanosecond term is worth less than one
        // second, so differing whole seconds decide the result and nanoseconds break ties.
        double difference = minus(other);
        return difference < 0.0 ? -1 : difference == 0.0 ? 0 : +1;
    }

    /**
     * Returns {@code true} when {@code a} represents the same value as {@code b}.
     *
     * @param a is value to compare.
     * @param b is other value to compare with.
     * @return {@code true} when both values are {@code null} or when the values are the same.
     */
    public static boolean equal(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime a,
            @Nullable @org.jetbrains.annotations.Nullable LocalDateTime b) {
        if (a == null || b == null) {
            // Two nulls are equal; one null and one value are not.
            return (a == null) == (b == null);
        }
        return a.compareTo(b) == 0;
    }

    /**
     * Returns {@code true} when {@code this} and {@code object} represent the same value.
     *
     * @param object is other value to compare with.
     * @return {@code true} when the argument is a local date and time with an equal value.
     */
    @Override
    public boolean equals(@Nullable @org.jetbrains.annotations.Nullable Object object) {
        // Agrees with compareTo, so two values are equal only when every field matches.
        return object instanceof LocalDateTime && compareTo((LocalDateTime)object) == 0;
    }

    /**
     * Returns the local date and time data type.
     *
     * @return the local date and time data type.
     */
    @NonNull
    @NotNull
    @Override
    public DataType getDataType() {
        return BasicType.LOCAL_DATE_TIME;
    }

    /**
     * Year, including possible sign.
     */
    private int _year = 0;

    /**
     * Months in year.
     */
    private byte _month = 0;

    /**
     * Days in month, 1-based.
     */
    private byte _day = 0;

    /**
     * Hours in day.
     */
    private byte _hour = 0;

    /**
     * Minutes in hour.
     */
    private byte _minute = 0;

    /**
     * Seconds in minute.
     */
    private byte _second = 0;

    /**
     * Get the local date component of this local date and time.
     *
     * @return date component.
     */
    @NonNull
    @NotNull
    public LocalDate getDate() {
        return LocalDate.of(_year, _month, _day);
    }

    /**
     * Get the day in month of this local date and time.
     *
     * @return day of month.
     */
    public int getDay() {
        return _day;
    }

    /**
     * Get the day of week of this local date and time.
     *
     * @return day of week.
     */
    public int getDayOfWeek() {
        // The day number is reduced modulo 7 into the range 1 to 7, so consecutive dates step
        // through the week cyclically.
        return (int)((DateNumber.fromFields(_year, _month, _day) + 2) % 7) + 1;
    }

    /**
     * Get the day of year of this local date and time.
     *
     * @return day of year.
     */
    public int getDayOfYear() {
        // Counting from January 1 of the same year makes January 1 day 1. For example, March 1 is
        // day 60, or day 61 in a leap year.
        return (int)(DateNumber.fromFields(_year, _month, _day) - DateNumber.fromFields(_year, 1, 1)) + 1;
    }

    /**
     * Get the hour of this local date and time.
     *
     * @return hour of day.
     */
    public int getHour() {
        return _hour;
    }

    /**
     * Get the minute of this local date and time.
     *
     * @return minute of hour.
     */
    public int getMinute() {
        return _minute;
    }

    /**
     * Get the month in year this local date and time.
     *
     * @return month of year.
     */
    public int getMonth() {
        return _month;
    }

    /**
     * Get the nanosecond of this local date and time.
     *
     * @return nanosecond of second.
     */
    public int getNano() {
        return _nano;
    }

    /**
     * Nanoseconds in second.
     */
    private int _nano = 0;

    /**
     * Get the second of this local date and time.
     *
     * @return second of minute.
     */
    public int getSecond() {
        return _second;
    }

    /**
     * Get the local time component of this local date and time.
     *
     * @return time component.
     */
    @NonNull
    @NotNull
    public LocalTime getTime() {
        return LocalTime.of(_hour, _minute, _second, _nano);
    }

    /**
     * Get the year of this local date and time.
     *
     * @return year.
     */
    public int getYear() {
        return _year;
    }

    /**
     * Returns {@code true} when {@code this} is after or equal to {@code other}.
     *
     * @param other is local date and time to compare with.
     * @return {@code true} when {@code this} is after or equal to {@code other}.
     */
    public boolean greaterEqual(@NonNull @NotNull LocalDateTime other) {
        return compareTo(other) >= 0;
    }

    /**
     * Returns {@code true} when {@code this} is greater than {@code other}.
     *
     * @param other is local date and time to compare with.
     * @return {@code true} when {@code this} is greater than {@code other}.
     */
    public boolean greaterThan(@NonNull @NotNull LocalDateTime other) {
        return compareTo(other) > 0;
    }

    /**
     * Returns the hash code for {@code this}.
     *
     * @return the hash code for {@code this}.
     */
    @Override
    public int hashCode() {
        // Equal values have identical fields and so identical text, which keeps hashCode
        // consistent with equals. Each call builds the string anew.
        return PearsonHashing.hashString(toString());
    }

    /**
     * Returns {@code true} when {@code this} is before or equal to {@code other}.
     *
     * @param other is local date and time to compare with.
     * @return {@code true} when {@code this} is before or equal to {@code other}.
     */
    public boolean lessEqual(@NonNull @NotNull LocalDateTime other) {
        return compareTo(other) <= 0;
    }

    /**
     * Returns {@code true} when {@code this} is less than {@code other}.
     *
     * @param other is local date and time to compare with.
     * @return {@code true} when {@code this} is less than {@code other}.
     */
    public boolean lessThan(@NonNull @NotNull LocalDateTime other) {
        return compareTo(other) < 0;
    }

    /**
     * Get the number of milliseconds from {@code first} to {@code second}, i.e. the
     * number of milliseconds one would have to add to {@code first} to get {@code second}.
     *
     * @param first  local date and time to measure from.
     * @param second local date and time to measure to.
     * @return milliseconds between the two local date and times.
     */
    public static long millisBetween(@NonNull @NotNull LocalDateTime first, @NonNull @NotNull LocalDateTime second) {
        long firstDays = DateNumber.fromFields(first._year, first._month, first._day);
        // Every day counts as exactly 86,400,000 ms and no time zone is involved, unlike toMillis.
        // The day number is a long, so the product is computed in long.
        long firstMillis = firstDays * 86_400_000 + TimeNumber.getMillis(first._hour, first._minute, first._second, first._nano, 0);
        long secondDays = DateNumber.fromFields(second._year, second._month, second._day);
        long secondMillis = secondDays * 86_400_000 + TimeNumber.getMillis(second._hour, second._minute, second._second, second._nano, 0);
        // The origin of the day numbering cancels in this subtraction. The result is negative when
        // second is before first.
        return secondMillis - firstMillis;
    }

    /**
     * Get the number of days from {@code other} to {@code this}.
     *
     * @param other is local date and time to subtract.
     * @return the number of days difference.
     */
    public double minus(@NonNull @NotNull LocalDateTime other) {
        // The result is in days as a double. For example, 12 hours ahead gives 0.5 and 36 hours
        // back gives -1.5.
        long firstDays = DateNumber.fromFields(_year, _month, _day);
        long firstSeconds = firstDays * 86_400 + TimeNumber.getSeconds(_hour, _minute, _second, 0);
        long secondDays = DateNumber.fromFields(other._year, other._month, other._day);
        long secondSeconds = secondDays * 86_400 + TimeNumber.getSeconds(other._hour, other._minute, other._second, 0);
        // Whole seconds and nanoseconds are scaled to days separately (86,400 seconds and
        // 86,400,000,000,000 nanoseconds per day). A second count for an extreme year multiplied
        // up to nanoseconds would not fit in a long.
        return (firstSeconds - secondSeconds) / (86_400.0) + (_nano - other._nano) / 86_400_000_000_000.0;
    }

    /**
     * Returns {@code false} when {@code this} and {@code other} represent the same value.
     *
     * @param other is other value to compare to.
     * @return {@code true} when the values differ.
     */
    public boolean notEqual(@NonNull @NotNull LocalDateTime other) {
        return compareTo(other) != 0;
    }

    /**
     * Returns a local date and time value for the current date and time.
     *
     * @return local date and time value.
     */
    @NonNull
    @NotNull
    public static LocalDateTime now() {
        // The clock reading is converted through the per-thread calendar, so the fields are in
        // that calendar's time zone.
        return LocalDateTime.ofMillis(System.currentTimeMillis());
    }

    /**
     * Construct a local date and time value for the given date and time.
     *
     * @param year   is the calendar year, i.e. there is no year zero.
     * @param month  is the calendar month of year in the range 1 to 12.
     * @param day    is the calendar day of month in the range 1 to {@linkplain DateNumber#daysInMonth daysInMonth}.
     * @param hour   is the hour in the range 0 to 23.
     * @param minute is the minute in the range 0 to 59.
     * @param second is the second in the range 0 to 59.
     * @return local date and time value.
     */
    @NonNull
    @NotNull
    public static LocalDateTime of(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second, 0);
    }

    /**
     * Construct a local date and time value for the given date and time.
     *
     * @param year   is the calendar year, i.e. there is no year zero.
     * @param month  is the calendar month of year in the range 1 to 12.
     * @param day    is the calendar day of month in the range 1 to {@linkplain DateNumber#daysInMonth daysInMonth}.
     * @param hour   is the hour in the range 0 to 23.
     * @param minute is the minute in the range 0 to 59.
     * @param second is the second in the range 0 to 59.
     * @param nano   is the nanosecond in the range 0 to 999999999.
     * @return local date and time value.
     */
    @NonNull
    @NotNull
    public static LocalDateTime of(int year, int month, int day, int hour, int minute, int second, int nano) {
        // These checks must run before newLocalDateTime, because the byte casts there would silently wrap
        // out-of-range fields. Year zero is excluded even though negative years are allowed.
        Assert.isTrue(year >= -999999999 && year <= 999999999,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1233:9");
        Assert.isFalse(year == 0,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1234:9");
        Assert.isTrue(month >= 1 && month <= 12,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1235:9");
        // Month is checked first because it feeds daysInMonth here. For example, day 29 in month 2
        // passes only in a leap year.
        Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month),
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1236:9");
        Assert.isTrue(hour >= 0 && hour <= 23,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1237:9");
        Assert.isTrue(minute >= 0 && minute <= 59,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1238:9");
        Assert.isTrue(second >= 0 && second <= 59,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1239:9");
        Assert.isTrue(nano >= 0 && nano <= 999999999,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:1240:9");
        // newLocalDateTime takes year last, after the byte fields.
        return LocalDateTime.newLocalDateTime(((byte)(month)), ((byte)(day)), ((byte)(hour)), ((byte)(minute)), ((byte)(second)), nano, year);
    }

    /**
     * Returns the local date and time, in the calendar's default time zone, for {@code millis} milliseconds
     * since the start of 1970-01-01 UTC.
     *
     * @param millis is the number of milliseconds since the start of 1970-01-01 UTC.
     * @return local date and time for {@code millis} milliseconds.
     */
    @NonNull
    @NotNull
    public static LocalDateTime ofMillis(long millis) {
        // The calendar's time zone decides the local fields, so the same millis give different
        // values under different default zones.
        GregorianCalendar cal = LocalDateTime.gc();
        cal.setTimeInMillis(millis);
        int year = cal.get(Calendar.YEAR);
        // Calendar months count from 0; these count from 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Only millisecond precision is available. For example, 123 ms becomes 123,000,000 ns.
        int nano = cal.get(Calendar.MILLISECOND) * 1_000_000;
        return LocalDateTime.of(year, month, day, hour, minute, second, nano);
    }

    /**
     * Parse a local date and time from the {@code text} with the syntax: <code>{YYYY}-{MM}-{DD}T{hh}:{mm}:{ss}</code> or
     * <code>{YYYY}-{MM}-{DD}T{hh}:{mm}:{ss}.{nnnnnnnnn}</code>.
     * <p>
     * When {@code text} does not represent a value {@code null} is returned.
     *
     * @param text is the textual representation of a local date and time.
     * @return parsed value or else {@code null}.
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public static LocalDateTime parse(@NonNull @NotNull String text) {
        try {
            // Any RuntimeException thrown from here to the end of the try turns into a null
            // result.
            DateTimeParser parser = DateTimeParser.getInstance("LocalDateTime", text);
            int sign = parser.lookingAt('-') ? -1 : +1;
            // A leading '-' gives a negative year, and the year has 4 to 9 digits. A year of zero
            // passes this range check and is left to of().
            int year = sign * parser.nextNumber(4, 9, 0, 999999999);
            parser.assertNext('-');
            int month = parser.nextNumber(2, 2, 1, 12);
            parser.assertNext('-');
            // The upper bound depends on the year and month just parsed, so the year must already
            // carry its sign here.
            int day = parser.nextNumber(2, 2, 1, DateNumber.daysInMonth(year, month));
            parser.assertNext('T');
            int hour = parser.nextNumber(2, 2, 0, 23);
            parser.assertNext(':');
            int minute = parser.nextNumber(2, 2, 0, 59);
            parser.assertNext(':');
            int second = parser.nextNumber(2, 2, 0, 59);
            // The fraction is optional; without a '.' after the seconds, the nanosecond is 0.
            int nano = parser.lookingAt('.')
                ? parser.nextNumberN()
                : 0;
            // Any characters after the last field make the text invalid.
            parser.assertDone();
            LocalDateTime result = LocalDateTime.of(year, month, day, hour, minute, second, nano);
            return result;
        }
        catch (RuntimeException error) {
            // Ignore the error and return null instead.
            Ignore.valueOf_error(error);
            return null;
        }
    }

    /**
     * Calculates the sum of {@code this} and {@code days} days.
     * <p>
     * For {@code positive} days this method advances {@code this} into the future, and for {@code negative} days it retreats
     * {@code this} back into the past.
     *
     * @param days is number of days to add.
     * @return local date and time value that is {@code positive days} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusDays(int days) {
        // Returning this is fine because instances are immutable.
        if (days == 0) {
            return this;
        }
        // Adding to the day number handles month and year rollover, and the time of day stays
        // unchanged.
        LocalDate date = DateNumber.toLocalDate(DateNumber.fromFields(_year, _month, _day) + days);
        return LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), _hour, _minute, _second, _nano);
    }

    /**
     * Calculates the sum of {@code this} and {@code hours} hours.
     * <p>
     * For {@code positive} hours this method advances {@code this} into the future, and for {@code negative} hours it retreats
     * {@code this} back into the past.
     *
     * @param hours is number of hours to add.
     * @return local date and time value that is {@code positive hours} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusHours(long hours) {
        // Splitting off whole days keeps the nanosecond count under one day, so the multiplication
        // cannot overflow a long for large hour counts. For example, -30 hours gives days -1
        // (division truncates toward zero) and -6 hours left over, which plusNanos carries back
        // across midnight.
        int days = (int)(hours / 24);
        // plusDays runs first, so plusNanos only has to move by less than one day.
        return plusDays(days).plusNanos((hours - days * 24) * 3_600_000_000_000L);
    }

    /**
     * Calculates the sum of {@code this} and {@code micros} microseconds.
     * <p>
     * For {@code positive} microseconds this method advances {@code this} into the future, and for {@code negative} microseconds
     * it retreats {@code this} back into the past.
     *
     * @param micros is number of microseconds to add.
     * @return local date and time value that is {@code positive microseconds} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusMicros(long micros) {
        // Same split as plusHours: 86,400,000,000 microseconds per day, with the remainder times
        // 1,000 added as nanoseconds.
        int days = (int)(micros / 86_400_000_000L);
        return plusDays(days).plusNanos((micros - days * 86_400_000_000L) * 1_000);
    }

    /**
     * Calculates the sum of {@code this} and {@code millis} milliseconds.
     * <p>
     * For {@code positive} milliseconds this method advances {@code this} into the future, and for {@code negative}
     * milliseconds it retreats {@code this} back into the past.
     *
     * @param millis is number of milliseconds to add.
     * @return local date and time value that is {@code positive milliseconds} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusMillis(long millis) {
        // For example, 90,000,000 ms gives 1 day and 3,600,000 ms left over, added as
        // 3,600,000,000,000 ns.
        int days = (int)(millis / 86_400_000);
        return plusDays(days).plusNanos((millis - days * 86_400_000L) * 1_000_000);
    }

    /**
     * Calculates the sum of {@code this} and {@code minutes} minutes.
     * <p>
     * For {@code positive} minutes this method advances {@code this} into the future, and for {@code negative} minutes it
     * retreats {@code this} back into the past.
     *
     * @param minutes is number of minutes to add.
     * @return local date and time value that is {@code positive minutes} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusMinutes(long minutes) {
        // There are 1,440 minutes per day, so the remainder is less than one day's worth of
        // nanoseconds.
        int days = (int)(minutes / 1_440);
        return plusDays(days).plusNanos((minutes - days * 1440L) * 60_000_000_000L);
    }

    /**
     * Calculates the sum of {@code this} and {@code months} months.
     * <p>
     * For {@code positive} months this method advances {@code this} into the future, and for {@code negative} months it
     * retreats {@code this} back into the past.
     *
     * @param months is number of months to add.
     * @return local date and time value that is {@code positive months} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusMonths(int months) {
        if (months == 0) {
            return this;
        }

        // Calculate the year and month that is {@code months} months from {@code this}.
        int absoluteMonths, year, month;
        // Each branch keeps / and % on a nonnegative count, because Java's % takes the sign of the
        // dividend.
        if (months < 0) {
            absoluteMonths = -months;
            year = _year - absoluteMonths / 12;
            month = (_month) - absoluteMonths % 12;
            // For example, month 3 minus 14 months gives one year back and month 1. Month 1 minus
            // 1 month gives 0, which wraps to month 12 of the previous year.
            if (month < 1) {
                --year;
                month += 12;
            }
        }
        else {
            year = _year + months / 12;
            month = (_month) + months % 12;
            // For example, month 11 plus 3 months gives 14, which wraps to month 2 of the next
            // year.
            if (month > 12) {
                ++year;
                month -= 12;
            }
        }

        // Truncate {@code day} to the number of days in the resulting month.
        int day = IntMath.min(_day, DateNumber.daysInMonth(year, month));
        // For example, January 31 plus one month lands on the last day of February.
        LocalDateTime result = LocalDateTime.of(year, month, day, _hour, _minute, _second, _nano);
        return result;
    }

    /**
     * Calculates the sum of {@code this} and {@code nanos} nanoseconds.
     * <p>
     * For {@code positive} nanoseconds this method advances {@code this} into the future, and for {@code negative} nanoseconds
     * it retreats {@code this} back into the past.
     *
     * @param nanos is number of nanoseconds to add.
     * @return local date and time value that is {@code positive nanoseconds} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusNanos(long nanos) {
        if (nanos == 0) {
            return this;
        }

        // This is the total nanoseconds since midnight after the addition; it may be negative or
        // span many days.
        long sumNanos = TimeNumber.fromFields(_hour, _minute, _second, _nano + nanos, 0);

        // Calculate the delta days and remaining nanoseconds that is nanos nanoseconds from {@code this}.
        int deltaDays = (int)(sumNanos / 86_400_000_000_000L);
        long remainingNanos = sumNanos % 86_400_000_000_000L;
        // For example, 01:00 minus 2 hours gives -3,600,000,000,000 ns. deltaDays becomes -1 and
        // the remainder 82,800,000,000,000 ns, which is 23:00 on the previous day.
        if (remainingNanos < 0L) {
            --deltaDays;
            remainingNanos += 86_400_000_000_000L;
        }

        // remainingNanos now lies within one day, so toLocalTime receives a valid time of day.
        LocalDate startDate = DateNumber.toLocalDate(DateNumber.fromFields(_year, _month, _day) + deltaDays);
        LocalTime time = TimeNumber.toLocalTime(remainingNanos);
        LocalDateTime result = LocalDateTime.of(startDate.getYear(), startDate.getMonth(), startDate.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getNano());
        return result;
    }

    /**
     * Calculates the sum of {@code this} and {@code seconds} seconds.
     * <p>
     * For {@code positive} seconds this method advances {@code this} into the future, and for {@code negative} seconds it
     * retreats {@code this} back into the past.
     *
     * @param seconds is number of seconds to add.
     * @return local date and time value that is {@code positive seconds} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusSeconds(long seconds) {
        // There are 86,400 seconds per day. For example, 100,000 seconds is 1 day plus 13,600
        // seconds.
        int days = (int)(seconds / 86_400);
        return plusDays(days).plusNanos((seconds - days * 86_400L) * 1_000_000_000L);
    }

    /**
     * Calculates the sum of {@code this} and {@code weeks} weeks.
     * <p>
     * For {@code positive} weeks this method advances {@code this} into the future, and for {@code negative} weeks it retreats
     * {@code this} back into the past. The resulting weekday remains the same.
     *
     * @param weeks is number of weeks to add.
     * @return local date and time value that is {@code positive weeks} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusWeeks(int weeks) {
        return plusDays(7 * weeks);
    }

    /**
     * Calculates the sum of {@code this} and {@code years} years.
     * <p>
     * For {@code positive} years this method advances {@code this} into the future, and for {@code negative} years it retreats
     * {@code this} back into the past. The resulting month and day-of-month typically remain the same. When the resulting
     * day-of-month would be illegal it is truncated to the last valid day of the month.
     *
     * @param years is number of years to add.
     * @return local date and time value that is {@code positive years} ahead of {@code this}.
     */
    @NonNull
    @NotNull
    public LocalDateTime plusYears(int years) {
        if (years == 0) {
            return this;
        }
        // For example, February 29 plus one year gives February 28.
        int year = _year + years;
        int month = _month;
        int day = IntMath.min(_day, DateNumber.daysInMonth(year, month)); // Truncate {@code day} to last valid day of month.
        LocalDateTime result = LocalDateTime.of(year, month, day, _hour, _minute, _second, _nano);
        return result;
    }

    /**
     * Returns {@code true} when {@code a} is after or equal to {@code b}.
     *
     * @param a is local date and time to compare.
     * @param b is local date and time to compare with.
     * @return {@code true} when {@code a} is after or equal to {@code b}.
     */
    public static boolean static_greaterEqual(@NonNull @NotNull LocalDateTime a, @NonNull @NotNull LocalDateTime b) {
        return a.compareTo(b) >= 0;
    }

    /**
     * Returns {@code true} when {@code a} is greater than {@code b}.
     *
     * @param a is local date and time to compare.
     * @param b is local date and time to compare with.
     * @return {@code true} when {@code a} is greater than {@code b}.
     */
    public static boolean static_greaterThan(@NonNull @NotNull LocalDateTime a, @NonNull @NotNull LocalDateTime b) {
        return a.compareTo(b) > 0;
    }

    /**
     * Returns {@code true} when {@code a} is before or equal to {@code b}.
     *
     * @param a is local date and time to compare.
     * @param b is local date and time to compare with.
     * @return {@code true} when {@code a} is before or equal to {@code b}.
     */
    public static boolean static_lessEqual(@NonNull @NotNull LocalDateTime a, @NonNull @NotNull LocalDateTime b) {
        return a.compareTo(b) <= 0;
    }

    /**
     * Returns {@code true} when {@code a} is less than {@code b}.
     *
     * @param a is local date and time to compare.
     * @param b is local date and time to compare with.
     * @return {@code true} when {@code a} is less than {@code b}.
     */
    public static boolean static_lessThan(@NonNull @NotNull LocalDateTime a, @NonNull @NotNull LocalDateTime b) {
        return a.compareTo(b) < 0;
    }

    /**
     * Returns {@code false} when {@code a} and {@code b} represent the same value.
     *
     * @param a is value to compare.
     * @param b is other value to compare with.
     * @return {@code true} when exactly one value is {@code null}, or when both are not {@code null} and the values differ.
     */
    public static boolean static_notEqual(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime a,
            @Nullable @org.jetbrains.annotations.Nullable LocalDateTime b) {
        if (a == null || b == null) {
            // True when exactly one side is null; two nulls count as equal.
            return (a == null) != (b == null);
        }
        return a.compareTo(b) != 0;
    }

    /**
     * Create a global date and time for this local date and time in the UTC zone.
     *
     * @return global date and time for this local date time.
     */
    @NonNull
    @NotNull
    public GlobalDateTime toGlobal() {
        return toGlobal(0/* == utc zone */);
    }

    /**
     * Create a global date and time for this local date and time with the given {@code zone}.
     *
     * @param zone is the time zone offset.
     * @return global date and time for this local date time.
     */
    @NonNull
    @NotNull
    public GlobalDateTime toGlobal(int zone) {
        return GlobalDateTime.of(_year, _month, _day, _hour, _minute, _second, _nano).zone(zone);
    }

    /**
     * Returns the number of milliseconds for {@code dateTime}, interpreted in the calendar's default time zone.
     *
     * @param dateTime is local date and time to convert to milliseconds.
     * @return number of milliseconds for {@code dateTime}.
     */
    public static long toMillis(@NonNull @NotNull LocalDateTime dateTime) {
        // Each field from year down to millisecond is overwritten on the per-thread calendar
        // before reading. The result depends on that calendar's time zone.
        GregorianCalendar cal = LocalDateTime.gc();
        cal.set(Calendar.YEAR, dateTime.getYear());
        // Calendar months count from 0.
        cal.set(Calendar.MONTH, dateTime.getMonth() - 1);
        cal.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
        cal.set(Calendar.HOUR_OF_DAY, dateTime.getHour());
        cal.set(Calendar.MINUTE, dateTime.getMinute());
        cal.set(Calendar.SECOND, dateTime.getSecond());
        // Sub-millisecond precision is dropped, so a round trip through ofMillis loses it. For
        // example, 1,999,999 ns becomes 1 ms.
        cal.set(Calendar.MILLISECOND, dateTime.getNano() / 1_000_000);
        return cal.getTimeInMillis();
    }

    /**
     * Returns the textual string representation of this date and time with the syntax: <code>{YYYY}-{MM}-{DD}T{hh}:{mm}:{ss}</code>
     * or <code>{YYYY}-{MM}-{DD}T{hh}:{mm}:{ss}.{nnnnnnnnn}</code>.
     *
     * @return textual string representation of this date and time.
     */
    @Override
    @NonNull
    @NotNull
    public String toString() {
        CharBuffer result = new CharBuffer(18 + DateTimeFormat.nanoLength(_nano));
        DateTimeFormat.dateAppend(result, _year, _month, _day);
        result.add('T');
        DateTimeFormat.timeAppend(result, _hour, _minute, _second, _nano);
        return result.toString();
    }

    /**
     * Private factory with all fields to initialize.
     *
     * @param month  is month of year
     * @param day    is day of month
     * @param hour   is hour of day
     * @param minute is minute of hour
     * @param second is second of minute
     * @param nano   is nanosecond of second
     * @param year   is year, including possible sign
     * @return property initialized instance
     */
    @NonNull
    @NotNull
    private static LocalDateTime newLocalDateTime(byte month, byte day, byte hour, byte minute, byte second, int nano, int year) {
        // No checks happen here, so callers must pass fields already checked as of() does.
        LocalDateTime $this = new LocalDateTime();
        $this._month = month;
        $this._day = day;
        $this._hour = hour;
        $this._minute = minute;
        $this._second = second;
        $this._nano = nano;
        $this._year = year;
        return $this;
    }
}
