/*
 * Holds a mutable hour and minute together with a printf-style format that renders them as text,
 * for example "%d Hrs %d Min" with 1 and 30 gives "1 Hrs 30 Min". It can travel through an Android
 * Parcel or Java serialization. Equality and hash code use only hour and minute, so two durations
 * with different formats compare equal.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class Duration implements Parcelable, Serializable {
    private int mHour;
    private int mMinute;
    /**
     * The format receives exactly two arguments, hour first and minute second.
     */
    private String mDurationTextFormat = "%d Hrs %d Min";

    public static final Creator<Duration> CREATOR = new Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel in) {
            return new Duration(in);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };

    public Duration(int hour, int minute) {
        this.mHour = hour;
        this.mMinute = minute;
    }

    /**
     * Reads hour, minute and format in the same order that writeToParcel writes them, so the two
     * methods must change together.
     */
    protected Duration(@NonNull Parcel in) {
        mHour = in.readInt();
        mMinute = in.readInt();
        mDurationTextFormat = in.readString();
    }

    public Duration(int hour, int minute, @NonNull String format) {
        this(hour, minute);
        this.mDurationTextFormat = format;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        this.mMinute = minute;
    }

    @NonNull
    public String getDurationTextFormat() {
        return mDurationTextFormat;
    }

    /**
     * setDurationTextFormat
     * @param durationTextFormat the format to display text
     * Example:  "%d Hrs %d Min"
     */
    public void setDurationTextFormat(@NonNull String durationTextFormat) {
        this.mDurationTextFormat = durationTextFormat;
    }

    @NonNull
    @Override
    public String toString(){
        // Uses the default locale; a format that asks for more than two arguments makes
        // String.format throw.
        return String.format(mDurationTextFormat, mHour, mMinute);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof Duration) {
            return mHour == ((Duration)o).getHour() && mMinute == ((Duration)o).getMinute();
        }
        // Reached only when o is not a Duration, so Object's identity check always yields false
        // here.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines only hour and minute, matching equals; for example 2 hours 15 minutes gives 31
        // * 2 + 15 = 77.
        return 31 * mHour + mMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mHour);
        dest.writeInt(mMinute);
        dest.writeString(mDurationTextFormat);
    }
}
