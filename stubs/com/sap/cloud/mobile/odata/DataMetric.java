// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataMetric (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * A named measurement (a time in microseconds, a byte or row count): how many values were added,
 * their total, minimum and maximum.
 */
public class DataMetric {
    @NonNull private final String name_;
    private long count_;
    private long total_;
    private long minimum_ = Long.MAX_VALUE;
    private long maximum_ = Long.MIN_VALUE;

    public DataMetric(@NonNull String name) {
        name_ = name;
    }

    @NonNull
    public String getName() {
        return name_;
    }

    public synchronized void add(long value) {
        count_++;
        total_ += value;
        minimum_ = Math.min(minimum_, value);
        maximum_ = Math.max(maximum_, value);
    }

    public synchronized long getCount() {
        return count_;
    }

    public synchronized long getMinimum() {
        return count_ == 0 ? 0 : minimum_;
    }

    public synchronized long getMaximum() {
        return count_ == 0 ? 0 : maximum_;
    }

    @Override
    @NonNull
    public synchronized String toString() {
        return name_ + ": count=" + count_ + ", total=" + total_ + ", min=" + getMinimum() + ", max=" + getMaximum();
    }

    @NonNull public static DataMetric pingServerTime(@NonNull String name) { return new DataMetric("pingServerTime " + name); }
    @NonNull public static DataMetric loadMetadataTime(@NonNull String name) { return new DataMetric("loadMetadataTime " + name); }
    @NonNull public static DataMetric fetchMetadataSize(@NonNull String name) { return new DataMetric("fetchMetadataSize " + name); }
    @NonNull public static DataMetric fetchMetadataSize_gzip(@NonNull String name) { return new DataMetric("fetchMetadataSize_gzip " + name); }
    @NonNull public static DataMetric fetchMetadataTime(@NonNull String name) { return new DataMetric("fetchMetadataTime " + name); }
    @NonNull public static DataMetric parseMetadataTime(@NonNull String name) { return new DataMetric("parseMetadataTime " + name); }
    @NonNull public static DataMetric createLinkTime(@NonNull String name) { return new DataMetric("createLinkTime " + name); }
    @NonNull public static DataMetric createMediaTime(@NonNull String name) { return new DataMetric("createMediaTime " + name); }
    @NonNull public static DataMetric deleteLinkTime(@NonNull String name) { return new DataMetric("deleteLinkTime " + name); }
    @NonNull public static DataMetric deleteStreamTime(@NonNull String name) { return new DataMetric("deleteStreamTime " + name); }
    @NonNull public static DataMetric downloadMediaTime(@NonNull String name) { return new DataMetric("downloadMediaTime " + name); }
    @NonNull public static DataMetric downloadStreamTime(@NonNull String name) { return new DataMetric("downloadStreamTime " + name); }
    @NonNull public static DataMetric updateLinkTime(@NonNull String name) { return new DataMetric("updateLinkTime " + name); }
    @NonNull public static DataMetric uploadMediaTime(@NonNull String name) { return new DataMetric("uploadMediaTime " + name); }
    @NonNull public static DataMetric uploadStreamTime(@NonNull String name) { return new DataMetric("uploadStreamTime " + name); }
}
