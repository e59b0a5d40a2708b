package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Objects;

/**
 * Holds the caller's map itself. Writes through setValue and setValues, and the map returned by
 * getValues, are all the same object that the caller passed in.
 */
public class UsageInfo {

	private Map<String, String> infoValues;

	/**
	 * Constructor which sets the given string map as the values.
	 * @param infoValues Map of String,String key value pairs
	 */
	public UsageInfo(@NonNull Map<String, String> infoValues) {
		Objects.requireNonNull(infoValues);
		this.infoValues = infoValues;
	}

	/**
	 * Set an individual key/value pair.
	 * @param key Map key as string
	 * @param value Value as string
	 * @return UsageInfo object
	 */
	public @NonNull UsageInfo setValue(@NonNull String key, @NonNull String value) {
		Objects.requireNonNull(key);
		Objects.requireNonNull(value);

		// Empty keys or values are rejected only here. setValues copies entries without this
		// check.
		if (key.isEmpty() || value.isEmpty()) {
			throw new IllegalArgumentException("UsageInfo#setField: null/empty parameters.");
		}

		this.infoValues.put(key, value);
		return this;
	}

	/**
	 * Set multiple key/values. If you already have a map of key/value pairs, set all of them at once.
	 * @param infoValues String,String map of key/value pairs.
	 * @return UsageInfo object
	 */
	public @NonNull UsageInfo setValues(@NonNull Map<String, String> infoValues) {
		Objects.requireNonNull(infoValues);

		// Existing keys are overwritten by entries with the same key.
		this.infoValues.putAll(infoValues);

		return this;
	}

	/**
	 * Returns the value associated with a key.
	 * @param key Key string.
	 * @return Key's value, null if there's no corresponding map value.
	 */
	public @Nullable String getValue(@NonNull String key) {
		return this.infoValues.get(key);
	}

	/**
	 * Gets the map of key value pairs.
	 * @return key value pairs.
	 */
	public @NonNull Map<String, String> getValues() {
		return this.infoValues;
	}
}
