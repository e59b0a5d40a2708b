package com.sap.cloud.mobile.foundation.usage;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Closeable;
import java.util.Date;

/**
 * Usage Store represents a persistent storage of usage records.
 */
public interface UsageStore extends Closeable {

	/**
	 * Get a snapshot of the usage records that have not been uploaded yet for the given target.
	 * @param targetId target id
	 * @return snapshot of the data at the time the call is made
	 */
	@NonNull UsageSnapshot getSnapshot(@NonNull Context context, @NonNull String targetId);

	/**
	 * @return the total number of usage records of the current application across targets.
	 */
	int getRecordCount();

	/**
	 * Remove all records created before the specified date for the given target.
	 * @param date the specified date
	 */
	void removeRecords(@NonNull Date date, @NonNull String target);

	/**
	 * Get the store identifier
	 *
	 * @return the identifier of the store
	 */
	@NonNull String getStoreName();

	/**
	 * Get all present targets (for the usage uploading) within the store.
	 * @return the target identifiers
	 */
	@NonNull String[] getTargetIdentifiers();

	/**
	 * Persist a usage record belonging to the specified target.
	 * @param target target id (for the backend service)
	 * @param record usage record
	 */
	void putRecord(@NonNull UsageRecord record, @NonNull String target);
}
