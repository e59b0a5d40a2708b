// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DayTimeDuration (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.FormatException;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A duration in days, hours, minutes, seconds and nanoseconds, with a sign (Edm.Duration). */
public class DayTimeDuration extends DataValue {
    private static final Pattern FORMAT = Pattern.compile("(-)?P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)(?:\\.(\\d{1,9}))?S)?)?");

    private int sign_;
    private int days_;
    private int hours_;
    private int minutes_;
    private int seconds_;
    private int nanos_;

    private DayTimeDuration() {
    }

    /** A duration with sign -1, 0 or 1 and non-negative parts (a zero duration gets sign 0). */
    @NonNull
    public static DayTimeDuration of(int sign, int days, int hours, int minutes, int seconds, int nanos) {
        Assert.isTrue(sign >= -1 && sign <= 1, "DayTimeDuration.of: sign must be -1, 0 or 1");
        Assert.isTrue(days >= 0 && hours >= 0 && minutes >= 0 && seconds >= 0 && nanos >= 0,
                "DayTimeDuration.of: parts must not be negative");
        DayTimeDuration d = new DayTimeDuration();
        boolean zero = days == 0 && hours == 0 && minutes == 0 && seconds == 0 && nanos == 0;
        d.sign_ = zero ? 0 : sign == 0 ? 1 : sign;
        d.days_ = days;
        d.hours_ = hours;
        d.minutes_ = minutes;
        d.seconds_ = seconds;
        d.nanos_ = nanos;
        return d;
    }

    /** Parses the ISO 8601 form, such as "P1DT2H3M4.5S" or "-PT30M". */
    @NonNull
    public static DayTimeDuration parse(@NonNull String text) {
        Matcher m = FORMAT.matcher(text);
        if (!m.matches() || text.endsWith("P") || text.endsWith("T")) {
            throw FormatException.badFormat("dayTimeDuration", text);
        }
        String nanos = m.group(6) == null ? "0" : (m.group(6) + "000000000").substring(0, 9);
        return of(m.group(1) != null ? -1 : 1, part(m.group(2)), part(m.group(3)), part(m.group(4)),
                part(m.group(5)), Integer.parseInt(nanos));
    }

    private static int part(@Nullable String text) {
        return text == null ? 0 : Integer.parseInt(text);
    }

    public int getSign() { return sign_; }
    public int getDays() { return days_; }
    public int getHours() { return hours_; }
    public int getMinutes() { return minutes_; }
    public int getSeconds() { return seconds_; }

    /** The whole duration in nanoseconds (with its sign). */
    @NonNull
    public BigDecimal getTotalNanos() {
        long seconds = ((days_ * 24L + hours_) * 60L + minutes_) * 60L + seconds_;
        return BigDecimal.valueOf(seconds).multiply(BigDecimal.valueOf(1000000000L))
                .add(BigDecimal.valueOf(nanos_)).multiply(BigDecimal.valueOf(sign_));
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.DAY_TIME_DURATION;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof DayTimeDuration && ((DayTimeDuration) other).getTotalNanos().compareTo(getTotalNanos()) == 0;
    }

    @Override
    public int hashCode() {
        return getTotalNanos().stripTrailingZeros().hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder b = new StringBuilder();
        if (sign_ < 0) {
            b.append('-');
        }
        b.append('P');
        if (days_ != 0) {
            b.append(days_).append('D');
        }
        if (hours_ != 0 || minutes_ != 0 || seconds_ != 0 || nanos_ != 0 || days_ == 0) {
            b.append('T');
            if (hours_ != 0) {
                b.append(hours_).append('H');
            }
            if (minutes_ != 0) {
                b.append(minutes_).append('M');
            }
            if (seconds_ != 0 || nanos_ != 0 || (hours_ == 0 && minutes_ == 0)) {
                b.append(seconds_);
                if (nanos_ != 0) {
                    String fraction = String.format("%09d", nanos_);
                    while (fraction.endsWith("0")) {
                        fraction = fraction.substring(0, fraction.length() - 1);
                    }
                    b.append('.').append(fraction);
                }
                b.append('S');
            }
        }
        return b.toString();
    }
}
