package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the ManagedConfigToJsonConverter implementation that is the
 * default converter to convert Managed Configuration data to JSON.
 */
public class DefaultManagedConfigToJsonConverter implements ManagedConfigToJsonConverter {

    /** Last error encountered. */
    private ConfigurationProviderError lastError = null;

    /** Flag to indicate that a nested conversion error has occurred. */
    private boolean hadNestedError = false;

    /** Defines the maximum expected nested bundle level. */
    private static final int MAX_NESTED_BUNDLE_LEVEL = 10;

    /** Defines the current nested bundle level. */
    private int nestedBundleLevel = 0;

    /**
     * Default constructor.
     */
    public DefaultManagedConfigToJsonConverter() {
    }

    @Override
    @Nullable
    public ConfigurationProviderError getLastError() {
        return lastError;
    }

    @Override
    @Nullable
    public JSONObject convertManagedConfigToJson(@Nullable Bundle bundle, @Nullable List<RestrictionEntry> restrictionDefinitions) {
        JSONObject jsonOutput = null;
        // Reset on every call. A null or empty bundle returns null with this error, and a failed
        // conversion replaces it with the specific cause. After a successful conversion it still
        // reads NO_DATA_FOUND, so getLastError is only meaningful when the result is null.
        lastError = ConfigurationProviderError.NO_DATA_FOUND;
        if ((bundle != null) && (!bundle.isEmpty())) {
            jsonOutput = convertRestrictionsBundleToJson(bundle);
            // A failed nested bundle leaves a JSONObject.NULL placeholder inside an otherwise
            // complete outer object. This flag discards the whole result instead, and it is
            // cleared so the next call starts clean. The flag and the nesting level are instance
            // state, so an instance handles one conversion at a time.
            if (hadNestedError) {
                hadNestedError = false;
                jsonOutput = null;
            }
        }

        return jsonOutput;
    }

    /**
     * Converts the supplied restrictions bundle into a JSONObject.
     *
     * @param bundle The bundle to convert.
     * @return The JSONObject representing the restrictions bundle or <code>null</code>
     * if the conversion fails.
     */
    @Nullable
    private JSONObject convertRestrictionsBundleToJson(@NonNull Bundle bundle) {
        boolean hadJsonError = false;
        boolean hadUnexpectedType = false;
        JSONObject jsonOutput = new JSONObject();

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            try {
                // Only Boolean, Integer, String, String[], Bundle and Parcelable[] are accepted.
                // Any other type, including Long or a null value, rejects the whole bundle.
                if ((value instanceof Boolean)
                        || (value instanceof Integer)
                        || (value instanceof String)) {
                    jsonOutput.put(key, value);
                } else if (value instanceof String[]) {
                    jsonOutput.put(key, new JSONArray(value));
                } else if (value instanceof Bundle) {
                    jsonOutput.put(key, convertRestrictionsBundleToObject((Bundle) value));
                } else if (value instanceof Parcelable[]) {
                    JSONArray array = new JSONArray();
                    Parcelable[] parcelables = (Parcelable[]) value;
                    for (Parcelable parcelable : parcelables) {
                        // Each element is cast to Bundle. A Parcelable of any other type throws
                        // ClassCastException, which the JSONException handler does not catch.
                        array.put(convertRestrictionsBundleToObject((Bundle) parcelable));
                    }
                    jsonOutput.put(key, array);
                } else {
                    // The loop keeps going after a bad key, so every problem is logged before the
                    // bundle is rejected.
                    hadUnexpectedType = true;
                    if (value == null) {
                        logger.error("Encountered an unexpected null value while adding the restriction with key, \"{}\"", key);
                    } else {
                        logger.error("Encountered an unexpected data type, \"{}\", while adding the restriction with key, \"{}\"",
                                value.getClass().toString(), key);
                    }
                }
            } catch (JSONException exception) {
                hadJsonError = true;
                logger.error("A JSON Exception was encountered while adding the restriction with key, \"{}\": {}", key, exception);
            }
        }

        if ((hadJsonError) || (hadUnexpectedType)) {
            // When both kinds of failure occur, the JSON error is the one reported.
            if (hadJsonError) {
                lastError = ConfigurationProviderError.JSON_OBJECT_EXCEPTION;
            } else {
                lastError = ConfigurationProviderError.UNEXPECTED_RESTRICTION_TYPE;
            }
            jsonOutput = null;
        }

        return jsonOutput;
    }

    /**
     * Converts the supplied bundle into a nested Object entry.  If the process fails, the
     * nested Object is set to JSONObject.NULL.
     *
     * @param bundle The bundle to convert.
     * @return The Object representing the restrictions bundle.
     */
    @NonNull
    private Object convertRestrictionsBundleToObject(@NonNull Bundle bundle) {
        Object output = JSONObject.NULL;

        // Ensure that we don't exceed a reasonable limit.
        if (nestedBundleLevel >= MAX_NESTED_BUNDLE_LEVEL) {
            lastError = ConfigurationProviderError.NESTED_RESTRICTIONS_LIMIT_EXCEEDED;
            hadNestedError = true;
            output = JSONObject.NULL;
            logger.error("The nested restrictions limit has been exceeded.");
        } else {
            // Track the bundle nesting level.
            nestedBundleLevel++;
            // The increment and the decrement below must stay paired, so sibling bundles start at
            // the same depth.
            JSONObject nestedJson = convertRestrictionsBundleToJson(bundle);
            // A null nested result has already set lastError; setting the flag makes the outermost
            // call discard everything.
            if (nestedJson != null) {
                output = nestedJson;
            } else {
                output = JSONObject.NULL;
                hadNestedError = true;
            }
            // Reduce the bundle level now that this bundle is processed.
            nestedBundleLevel--;
        }

        return output;
    }

    /**
     * The Logger.
     */
    private static Logger logger =
            LoggerFactory.getLogger(DefaultManagedConfigToJsonConverter.class);
}
