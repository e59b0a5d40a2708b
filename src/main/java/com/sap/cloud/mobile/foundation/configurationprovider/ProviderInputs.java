package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The ProviderInputs class provides the parameter list of information
 * necessary to access a provider for it to do the work necessary to return the
 * requested information.
 */
public class ProviderInputs extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    /**
     * Supply an input value by key.
     */
    public void addInput(@NonNull String inputKey, @Nullable Object inputValue) {
        // Null values are stored as-is, since HashMap accepts them. Such keys still count as
        // present for containsKey.
        this.put(inputKey, inputValue);
    }

    /**
     * Get the input value by key.
     */
    public @Nullable Object getInput(@NonNull String inputKey) {
        return this.get(inputKey);
    }

    /**
     * Keys mapped to null do not count, so an empty map and {json_data: null} both report no
     * values.
     */
    private boolean hasNoValues() {
        for (Map.Entry<String, Object> entry : this.entrySet()) {
            if (entry.getValue() != null) {
                // At least 1 key contains a value
                return false;
            }
        }
        return true;
    }

    /**
     * Test to see whether this object is null or contains none of the keys with values.
     */
    static boolean isNullOrHasNoValues(@Nullable ProviderInputs obj) {
        return ((null == obj) || obj.hasNoValues());
    }
}
