/*
 * Holds a time of day (hour, minute, second, nanosecond) as a DataValue of type LOCAL_TIME. New
 * values come from create, which is reached through the validating of methods, parse, now and the
 * plus methods, and no method changes the fields after creation, so every plus method returns a
 * different value. Ordering and equality all go through minus, which gives the signed difference
 * as a fraction of a day; compareTo keeps only its sign. The text form built by DateTimeFormat is
 * also what hashCode hashes.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LocalTime extends DataValue {
    private LocalTime() { }

    public static @Nullable LocalTime castOptional(final @Nullable DataValue any) {
        return Any_asNullable_data_LocalTime.cast(any);
    }

    public static @NonNull LocalTime castRequired(final @Nullable DataValue any) {
        return Any_as_data_LocalTime.cast(any);
    }

    public static int compare(final @NonNull LocalTime a, final @NonNull LocalTime b) {
        return a.compareTo(b);
    }

    /**
     * Only the sign of minus matters: 10:00:00 against 09:30:00 gives 1800/86400 ≈ 0.0208, so the
     * result is 1.
     */
    public int compareTo(final @NonNull LocalTime other) {
        double delta = minus(other);

        return delta < 0.0 ? -1 : delta == 0.0 ? 0 : 1;
    }

    public static boolean equal(final @Nullable LocalTime a, final @Nullable LocalTime b) {
        // Two nulls count as equal and a single null as unequal; only when both are present are
        // the times compared.
        if (a == null || b == null) {
            return (a == null) == (b == null);
        }
        else {
            return a.compareTo(b) == 0;
        }
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        // Any non-LocalTime object, including null, fails the instanceof test and gives false
        // before compareTo runs.
        return object instanceof LocalTime && compareTo((LocalTime) object) == 0;
    }

    @Override
    public @NonNull DataType getDataType() {
        return BasicType.LOCAL_TIME;
    }

    public int getHour() {
        return _hour;
    }

    public int getMinute() {
        return _minute;
    }

    public int getNano() {
        return _nano;
    }

    public int getSecond() {
        return _second;
    }

    public boolean greaterEqual(final @NonNull LocalTime other) {
        return compareTo(other) >= 0;
    }

    public boolean greaterThan(final @NonNull LocalTime other) {
        return compareTo(other) > 0;
    }

    @Override
    public int hashCode() {
        // Hashes the canonical text from toString, so two values with the same four fields hash
        // alike.
        return PearsonHashing.hashString(toString());
    }

    public boolean lessEqual(final @NonNull LocalTime other) {
        return compareTo(other) <= 0;
    }

    public boolean lessThan(final @NonNull LocalTime other) {
        return compareTo(other) < 0;
    }

    /**
     * Returns this minus other in days: 18:00:00 minus 06:00:00 gives (64800 - 21600) / 86400 =
     * 0.5. The divisor 8.64E13 is 86400 × 10^9, the number of nanoseconds in a day.
     */
    public double minus(final @NonNull LocalTime other) {
        // Difference of the hour-minute-second parts, as a fraction of a day.
        double total = (TimeNumber.getSeconds(_hour, _minute, _second, 0) -
                        TimeNumber.getSeconds(other._hour, other._minute, other._second, 0)) / 86400.0;

        // The nano component is computed separately, also as a fraction of a day.
        total += (_nano - other._nano) / 8.64E13;

        return total;
    }

    public boolean notEqual(final @NonNull LocalTime other) {
        return compareTo(other) != 0;
    }

    public static @NonNull LocalTime now() {
        // Takes a calendar from LocalDateTime.gc and points it at the current instant before
        // reading fields from it.
        GregorianCalendar calendar = LocalDateTime.gc();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Precision is milliseconds: the millisecond field is scaled by 1,000,000, so the last six
        // nano digits are always zero.
        return LocalTime.of(calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            calendar.get(Calendar.SECOND),
                            calendar.get(Calendar.MILLISECOND) * 1000000);
    }

    public static @NonNull LocalTime of(final int hour, final int minute, final int second) {
        return LocalTime.of(hour, minute, second, /*nano*/0);
    }

    /**
     * Checks each field before packing. The only hour-24 value accepted is exactly
     * 24:00:00.000000000, which stays distinct from 00:00:00 because minus between them gives one
     * full day.
     */
    public static @NonNull LocalTime of(final int hour, final int minute, final int second, final int nano) {
        // allow hour == 24 but only for midnight
        Assert.isTrue(hour >= 0 && hour <= 23 || hour == 24 && minute == 0 && second == 0 && nano == 0,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:677:9");
        Assert.isTrue(minute >= 0 && minute <= 59,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:678:9");
        Assert.isTrue(second >= 0 && second <= 59,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:679:9");
        Assert.isTrue(nano >= 0 && nano <= 999999999,
                "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:680:9");

        // The byte casts lose nothing because the asserts above bound hour to 0..24 and minute and
        // second to 0..59.
        return create((byte) hour, (byte) minute, (byte) second, nano);
    }

    public static @Nullable LocalTime parse(final @NonNull String string) {
        try {
            DateTimeParser parser = DateTimeParser.getInstance("LocalTime", string);

            // The grammar for local time is HH:MM:SS.M where the components are
            //    fixed width digit strings except the fractional second is optional.
            int hour = parser.nextNumber(2 /*min*/, 2/*max*/, 0 /*lo*/, 24 /*hi*/);
            parser.assertNext(':');
            int minute = parser.nextNumber(2, 2, 0, 59);
            parser.assertNext(':');
            int second = parser.nextNumber(2, 2, 0, 59);

            // The hour was read with an upper bound of 24, so this rejects 24 unless minute and
            // second are both 0. A fraction after 24:00:00 is refused later by of, which requires
            // nano 0 for hour 24.
            Assert.isTrue(hour < 24 || hour == 24 && minute == 0 && second == 0,
                    "/data/home/builder/prod-build18010/w/naasmobile-odata-core-framework/NAAS-Mobile-com.sap.odata.core.framework-OD-darwinintel64_ent_indirectshipment-darwinintel64_ent/src/main/xs/data/CalendarTypes.xs:997:13");

            int nano = 0;

            // The fraction is optional; without it nano stays 0, so "08:15:30" yields
            // 08:15:30.000000000.
            if (parser.lookingAt('.')) {
                // We are looking at the fractional second component.
                nano = parser.nextNumberN();
            }

            // Any characters left after the seconds or the fraction make the parse fail.
            parser.assertDone();

            return LocalTime.of(hour, minute, second, nano);
        }
        catch (RuntimeException e) {
            Ignore.valueOf_error(e);
            return null;
        }
    }

    public @NonNull LocalTime plusHours(final long hours) {
        // 3600000000000 is 3600 × 10^9 nanoseconds per hour. Each plus method scales its unit to
        // nanoseconds the same way and hands the result to plusNanos.
        return plusNanos(hours * 3600000000000L);
    }

    public @NonNull LocalTime plusMicros(final long micros) {
        return plusNanos(micros * 1000L);
    }

    public @NonNull LocalTime plusMillis(final long millis) {
        return plusNanos(millis * 1000000L);
    }

    public @NonNull LocalTime plusMinutes(final long minutes) {
        return plusNanos(minutes * 60000000000L);
    }

    public @NonNull LocalTime plusNanos(final long nanos) {
        // Adding zero returns this same instance rather than a new one.
        if (nanos == 0) {
            return this;
        }
        else {
            // The added nanoseconds are folded into the nano field before the fields are combined
            // into one total.
            long total = TimeNumber.fromFields(_hour, _minute, _second, _nano + nanos, /*fraction*/0);
            // A negative total wraps backwards into one day. For -1 the calculation is
            // (86400000000000 - 1) % 86400000000000, which is 23:59:59.999999999. For exactly
            // -86400000000000 the inner result is 86400000000000, which the outer % turns into 0.
            if (total < 0) {
                total = (86400000000000L - -total%86400000000000L) % 86400000000000L;
            }
            else {
                // A positive total wraps forwards, so 23:00 plus 2 hours gives 01:00, and a
                // 24:00:00 start becomes 00:00:00.
                total %= 86400000000000L;
            }
            return TimeNumber.toLocalTime(total);
        }
    }

    public @NonNull LocalTime plusSeconds(final long seconds) {
        return plusNanos(seconds * 1000000000L);
    }

    public static boolean static_greaterEqual(final @NonNull LocalTime a, final @NonNull LocalTime b) {
        return a.compareTo(b) >= 0;
    }

    public static boolean static_greaterThan(final @NonNull LocalTime a, final @NonNull LocalTime b) {
        return a.compareTo(b) > 0;
    }

    public static boolean static_lessEqual(final @NonNull LocalTime a, final @NonNull LocalTime b) {
        return a.compareTo(b) <= 0;
    }

    public static boolean static_lessThan(final @NonNull LocalTime a, final @NonNull LocalTime b) {
        return a.compareTo(b) < 0;
    }

    public static boolean static_notEqual(final @Nullable LocalTime a, final @Nullable LocalTime b) {
        if (a == null || b == null) {
            return (a == null) != (b == null);
        }
        else {
            return a.compareTo(b) != 0;
        }
    }

    @Override
    public @NonNull String toString() {
        // Reserves 8 characters for "HH:MM:SS" plus whatever length DateTimeFormat needs for the
        // fraction.
        CharBuffer buffer = new CharBuffer(8 + DateTimeFormat.nanoLength(_nano));
        DateTimeFormat.timeAppend(buffer, _hour, _minute, _second, _nano);

        return buffer.toString();
    }

    /**
     * Performs no range checks; callers must pass values already checked by of or produced by
     * TimeNumber.
     */
    private static @NonNull LocalTime create(final byte hour, final byte minute, final byte second, final int nano) {
        LocalTime value = new LocalTime();
        value._hour   = hour;
        value._minute = minute;
        value._second = second;
        value._nano   = nano;

        return value;
    }

    private byte _hour = 0;
    private byte _minute = 0;
    private byte _second = 0;
    private int _nano = 0;
}
