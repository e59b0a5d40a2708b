package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;

/**
 * Represents a snapshot of the usage data to be read and uploaded.
 */
public interface UsageSnapshot extends Closeable {

    /**
     * Returns the target associated with current snapshot.
     * @return target
     */
    @NonNull String getTargetId();

    /**
     * Returns total number of records covered by current snapshot kept in the store.
     *
     * @return Total number of usage records.
     */
    int getRecordCount();

    /**
     * Remove all records associated with this snapshot.
     */
    void removeRecords();

    /**
     * Get the next usage record.
     *
     * @return the next usage record. Returns null if reached the end of
     * all persisted data.
     */
    @Nullable UsageRecord next();
}
