/*
 * Holds one usage event with its enum value, timestamp and info, copying the date when it comes in
 * and goes out so outside changes never alter the stored time.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;

import java.util.Date;

public class UsageRecord<T extends Enum<T>> {

	private T event;
	private Date date;
	private UsageInfo info;

	public UsageRecord(@NonNull T event, @NonNull Date date, @NonNull UsageInfo info) {
		this.event = event;
		this.date = (Date) date.clone();
		this.info = info;
	}

	public @NonNull T getEvent() {
		return this.event;
	}

	public @NonNull Date getDate() {
		return (Date) this.date.clone();
	}

	/**
	 * A null date throws NullPointerException here.
	 */
	void setDate(Date date){
		this.date = new Date(date.getTime());
	}

	/**
	 * Returns the same info object, so setValue calls on it change this record.
	 */
	public @NonNull UsageInfo getInfo() {
		return this.info;
	}
}
