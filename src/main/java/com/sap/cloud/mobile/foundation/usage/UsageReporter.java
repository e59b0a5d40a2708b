package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A reporter starts disabled. Records reported before setEnabled(true) are discarded, not queued.
 */
public class UsageReporter {

	private static final Logger logger = LoggerFactory.getLogger(UsageReporter.class);

	private boolean enabled = false;
	private UsageStore recordStore;
	private String targetId;

	/**
	 * Create a reporter with a target ID and store.
	 *
	 * @param targetId    a backend service endpoint identifier within the application context
	 * @param recordStore used to persist usage data for later uploading
	 */
	public UsageReporter(@NonNull String targetId, @NonNull UsageStore recordStore) {
		Objects.requireNonNull(targetId);
		Objects.requireNonNull(recordStore);

		//Argument check: targetId and recordstore cannot be null or empty
		if ((targetId.isEmpty())) {
			throw new IllegalArgumentException("UsageReporter Instantiation error -- empty target ID.");
		}

		this.recordStore = recordStore;
		this.targetId = targetId;

		logger.debug("Constructed Usage Reporter for Target[{}]", this.targetId);
	}

	/**
	 * Check if reporting is enabled or not. Off (false) by default to discard any usage records.
	 *
	 * @return True if the reporter will persist reported values, otherwise false.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Set if reporting is enabled. Supply true to persist reported values, false to discard the records.
	 *
	 * @param enabled Flag as to whether reporting is enabled.
	 */
	public void setEnabled(boolean enabled) {
		logger.debug("Enabling Usage Reporter[{}] with enable flag = {}", this.targetId, enabled);

		this.enabled = enabled;
	}

	/**
	 * Get the target identifier associated with this reporter.
	 *
	 * @return identifier of the target
	 */
	public @NonNull
	String getTargetId() {
		return this.targetId;
	}

	/**
	 * Log a Usage Record
	 *
	 * @param record of pre-packaged event type, time and info.
	 * All records reported will be saved to be uploaded to mobile services if enabled.
	 */
	public void report(@NonNull UsageRecord record) {
		if (isEnabled()) {
			// Stored under this reporter's target id, whatever target the record was created for.
			this.recordStore.putRecord(record, this.targetId);
			logger.debug("Reporter[{}]: persisting record.", this.targetId);
		} else {
			logger.debug("Reporter[{}] is disabled, discarding record.", this.targetId);
		}
	}

	/**
	 * Pack and receives a usage event and data, to be persisted locally for the eventual upload to the server.
	 *
	 * @param event the usage event identifier
	 * @param date the date of the event
	 * @param info a UsageInfo instance
	 * @param <T>   the event type derived from the java.lang.Enum
	 */
	public <T extends Enum<T>> void report(@NonNull T event, @NonNull Date date, @NonNull UsageInfo info) {
		logger.debug("Reporter[{}]: Packaging usage event, data and info into a Usage Record.", this.targetId);

		// A raw UsageRecord is built here. The event type is checked only by this method's generic
		// bound.
		this.report(new UsageRecord(event, date, info));
	}
}
