package com.sap.cloud.mobile.foundation.usage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;

import java.net.MalformedURLException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AppUsage provides convenient functions for application developers to instrument the usage of
 * their application deployed on SAP Cloud Platform Mobile Service.
 * <p>
 * The usage records are associated with the Application_ID/Appversion, Device_ID and backend URL
 * of the SettingsParameters given at initialization.
 * <p>
 * The usage of the instance of this class will need to be in a "initialize --> access --> deleteStore" lifecycle.
 * <ul>
 * <li> "initialize" allows to initialize AppUsage singleton instance and open the associated local
 * encrypted store.
 * <li> "access" allows to access the functions of this AppUsage to record the usage.
 * <li> "deleteStore" allows to delete the local encrypted store.
 * </ul>
 */
public final class AppUsage {

    /**
     * Only the no-target overloads rely on this id. The constructor registers its reporter under
     * the literal "default", so the two values must stay equal.
     */
    private static final Logger logger = LoggerFactory.getLogger(AppUsage.class);
    private static final String DEFAULT_TARGET_ID = "default";
    private static final String DEFAULT_CP_APP_VERSION = "";
    /**
     * This is the single live instance. It is null until initialize, and again after deleteStore
     * or reset. It is read and written only under the class lock.
     */
    private static AppUsage appUsage = null;

    private SettingsParameters settingsParameters;
    private Usage usage;

    /**
     * AppUsage constructor
     *
     * @param context            The Android context of the application. Cannot be {@code null}
     * @param storeName          The name of the store that holds the usage records. Cannot be {@code null} or empty
     * @param settingsParameters The provisioning parameters, cannot be {@code null}
     * @param encryptionKey      The master key used for data encryption. Use {@code null} to enable auto-encryption
     * @throws OpenFailureException
     */
    private AppUsage(@NonNull Context context, @NonNull String storeName, @NonNull SettingsParameters settingsParameters, @Nullable byte[] encryptionKey) throws OpenFailureException {
        // This holds the converted copy made in initialize, not the caller's object, so later
        // changes to the caller's parameters are not seen here.
        this.settingsParameters = settingsParameters;
        // Opening the store may throw OpenFailureException. In that case the constructor does not
        // complete and no new instance is assigned.
        AppUsageStore store = new AppUsageStore(context, storeName, settingsParameters, encryptionKey);
        this.usage = new Usage(store);
        // This literal must match DEFAULT_TARGET_ID, or the default-target calls will not find
        // this reporter.
        this.usage.registerReporter(new UsageReporter("default", store));
    }

    /**
     * Initialize AppUsage. A previously opened usage store is closed first.
     *
     * @param context            The Android context of the application. Cannot be {@code null}
     * @param storeName          The name of the store that holds the usage records. Cannot be {@code null} or empty
     * @param settingsParameters The provisioning parameters, cannot be {@code null}
     * @param encryptionKey      The master key used for data encryption. Use {@code null} to enable auto-encryption
     * @throws OpenFailureException
     */
    public static synchronized void initialize(@NonNull Context context, @NonNull String storeName,
                                               @NonNull SettingsParameters settingsParameters,
                                               @Nullable byte[] encryptionKey) throws OpenFailureException {
        // A null name throws NullPointerException here, before the empty-name check is reached.
        if (storeName.isEmpty()) {
            throw new IllegalArgumentException("Empty usage store name.");
        }
        // The parameters are converted before the previous store is closed. A
        // MalformedURLException then leaves the current instance and its open store untouched.
        SettingsParameters cloonedSetParams = null;
        try {
            cloonedSetParams = convertSettingsParameters(settingsParameters);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL from SettingsParameters.", e);
        }
        // The old store is closed before a new one is opened, which may use the same store name.
        if (isInitialized()) {
            logger.debug("Closing the previous usage store.");
            getStore().close();
            appUsage = null;
        }
        appUsage = new AppUsage(context, storeName, cloonedSetParams, encryptionKey);
        // The logged values come from the converted parameters, so a null version shows as an
        // empty string.
        logger.debug("Initialized AppUsage-- App[{}], Version[{}].", getAppId(), getAppVersion());
    }

    /**
     * Check if AppUsage is initialized
     *
     * @return true if AppUsage is initialized, false otherwise
     */
    public static synchronized boolean isInitialized() {
        return appUsage != null;
    }

    /**
     * Change the encryption key
     *
     * @param encryptionKey The new master key used for data encryption.
     * @throws EncryptionError
     */
    public static synchronized void changeEncryptionKey(@Nullable byte[] encryptionKey) throws EncryptionError {
        // The failure is logged and then rethrown, so the caller still learns that the key was not
        // changed.
        try {
            getStore().changeEncryptionKey(encryptionKey);
        } catch (EncryptionError ee) {
            logger.error("Failed to change encryption key to auto-encryption key", ee);
            throw ee;
        }
    }

    /**
     * @return the default target id
     */
    static String getDefaultTargetId() {
        // This throws IllegalStateException before initialize, even though the value is a
        // constant.
        checkState();
        return DEFAULT_TARGET_ID;
    }

    /**
     * @return the target identifiers of the registered reporters
     */
    static synchronized String[] getTargetIdentifiers() {
        return appUsage.usage.getTargetIdentifiers();
    }

    // ------------------------------- AppUsage Reporting APIs -----------

    /**
     * Report SESSION START
     *
     * @param targetId
     */
    public static synchronized void sessionStart(@NonNull String targetId) {
        // The state check must come before getReporter, because getReporter dereferences appUsage
        // with no check of its own.
        checkState();
        UsageReporter reporter = getReporter(targetId);
        reporter.report(AppUsageRecord.sessionStart());
        logger.debug("Report SESSION START event for targetID[{}]", targetId);
    }

    /**
     * Report SESSION START
     */
    public static synchronized void sessionStart() {
        // Class locks are reentrant, so calling the synchronized overload while holding the lock
        // is fine.
        sessionStart(DEFAULT_TARGET_ID);
    }

    /**
     * Report SESSION END
     *
     * @param targetId
     */
    public static synchronized void sessionEnd(@NonNull String targetId) {
        checkState();
        UsageReporter reporter = getReporter(targetId);
        reporter.report(AppUsageRecord.sessionEnd());
        logger.debug("Report SESSION END event for targetID[{}]", targetId);
    }

    /**
     * Report SESSION END
     */
    public static synchronized void sessionEnd() {
        sessionEnd(DEFAULT_TARGET_ID);
    }

    /**
     * Report an EVENT event
     *
     * @param targetId
     * @param type     type
     * @param key      key
     * @param duration duration
     * @param info     info object
     */
    public static synchronized void event(@NonNull String targetId, @Nullable String type, @Nullable String key,
                                          @Nullable Long duration, @NonNull AppUsageInfo info) {
        checkState();

        UsageReporter reporter = getReporter(targetId);
        // AppUsageRecord.event writes the type, key and duration into the given info, so the
        // caller's object is changed.
        reporter.report(AppUsageRecord.event(type, key, duration, info));
        logger.debug("Report EVENT event for targetID[{}]", targetId);
    }

    /**
     * Report an EVENT event
     *
     * @param type     type
     * @param key      key
     * @param duration duration
     * @param info     info object
     */
    public static synchronized void event(@Nullable String type, @Nullable String key,
                                          @Nullable Long duration, @NonNull AppUsageInfo info) {
        event(DEFAULT_TARGET_ID, type, key, duration, info);
    }

    /**
     * Report an EVENT START event
     *
     * @param targetId
     * @param type     type
     * @param key      key
     * @param info     info object
     */
    public static synchronized void eventStart(@NonNull String targetId, @Nullable String type, @Nullable String key, @NonNull AppUsageInfo info) {
        checkState();

        UsageReporter reporter = getReporter(targetId);
        reporter.report(AppUsageRecord.eventStart(type, key, info));
        logger.debug("Report EVENT START event for targetID[{}]", targetId);
    }

    /**
     * Report an EVENT START event
     *
     * @param type type
     * @param key  key
     * @param info info object
     */
    public static synchronized void eventStart(@Nullable String type, @Nullable String key, @NonNull AppUsageInfo info) {
        eventStart(DEFAULT_TARGET_ID, type, key, info);
    }

    /**
     * Report an EVENT END event
     *
     * @param targetId
     * @param type     type
     * @param key      key
     * @param info     info object
     */
    public static synchronized void eventEnd(@NonNull String targetId, @Nullable String type, @Nullable String key, @NonNull AppUsageInfo info) {
        checkState();
        UsageReporter reporter = getReporter(targetId);
        reporter.report(AppUsageRecord.eventEnd(type, key, info));
        logger.debug("Report EVENT END event for targetID[{}]", targetId);
    }

    /**
     * Report an EVENT END event
     *
     * @param type type
     * @param key  key
     * @param info info object
     */
    public static synchronized void eventEnd(@Nullable String type, @Nullable String key, @NonNull AppUsageInfo info) {
        eventEnd(DEFAULT_TARGET_ID, type, key, info);
    }

    /**
     * Report behavior [viewDisplayed] event to the default target.
     *
     * @param behaviorView current behavior view
     * @param element      element on which a user performed some action
     * @param action       action that a user performed on specific element
     * @param value        value that a user provided
     */
    public static void eventBehaviorViewDisplayed(@NonNull String behaviorView, @Nullable String element, @Nullable String action, @Nullable String value) {
        // This method is not synchronized itself. The lock and the initialization check are taken
        // later, inside event().
        logBehaviorEvent("viewDisplayed", behaviorView, element, action, value);
    }

    /**
     * Report behavior [userInteraction] event to the default target.
     *
     * @param behaviorView current behavior view
     * @param element      element on which a user performed some action
     * @param action       action that a user performed on specific element
     * @param value        value that a user provided
     */
    public static void eventBehaviorUserInteraction(@NonNull String behaviorView, @Nullable String element, @Nullable String action, @Nullable String value) {
        logBehaviorEvent("userInteraction", behaviorView, element, action, value);
    }

    /**
     * @param behaviorType behavior event type e.g. viewDisplayed or userInteraction
     * @param behaviorView behavior view where a user is located e.g. screen or view name
     * @param element      element on which a user performed some action
     * @param action       action that a user performed on specific element
     * @param value        value that a user provided
     */
    private static void logBehaviorEvent(String behaviorType, String behaviorView, String element, String action, String value) {
        // Both callers pass literal, non-empty types, so only a new caller could trip this check.
        if (TextUtils.isEmpty(behaviorType)) {
            throw new InvalidParameterException("behaviorType cannot be null or empty");
        }
        // A null or empty view throws InvalidParameterException even when AppUsage is not
        // initialized, because checkState runs later inside event().
        if (TextUtils.isEmpty(behaviorView)) {
            throw new InvalidParameterException("behaviorView cannot be null or empty");
        }
        // A fresh info object is built for each call. Empty optional fields are left out rather
        // than stored as empty strings.
        AppUsageInfo appUsageInfo = new AppUsageInfo().view(behaviorView);
        if (!TextUtils.isEmpty(element)) {
            appUsageInfo.element(element);
        }
        if (!TextUtils.isEmpty(action)) {
            appUsageInfo.action(action);
        }
        if (!TextUtils.isEmpty(value)) {
            appUsageInfo.value(value);
        }
        // The behavior type becomes the record's type and "BehaviorEvent" its key, and no duration
        // is set. For example, eventBehaviorUserInteraction("Login", "submit", "tap", null)
        // records type "userInteraction", key "BehaviorEvent", view "Login", element "submit" and
        // action "tap".
        event(behaviorType, "BehaviorEvent", null, appUsageInfo);
    }

    /**
     * Delete the encrypted local store.
     */
    public static synchronized void deleteStore() {
        // Calling this again after a delete only logs and returns.
        if (!isInitialized()) {
            // Not yet initialized, no store to delete.
            logger.debug("AppUsage is not initialized, skipping #deleteStore.");
            return;
        }
        // The store is reset before the instance is dropped. Afterwards every checked call throws
        // IllegalStateException until initialize runs again.
        getStore().reset();
        appUsage = null;
        logger.debug("Deleted App Usage store.");
    }

    /**
     * Enable/disable reporter given identifier.
     *
     * @param targetId the ID of the reporter.
     * @param enable   If the reporter should enabled or not.
     */
    public static synchronized void enableReporter(@Nullable String targetId, boolean enable) {
        checkState();
        // A null or empty id falls back to the default reporter.
        if (targetId == null || targetId.isEmpty()) {
            // Use DEFAULT_TARGET_ID as targetId if null/empty.
            targetId = DEFAULT_TARGET_ID;
        }
        UsageReporter reporter = getReporter(targetId);
        reporter.setEnabled(enable);
    }

    //
    // package private functions
    //

    /**
     * @return the application ID of the current settings parameters
     * @throws IllegalStateException if AppUsage is not initialized
     */
    static synchronized String getAppId() {
        checkState();
        return appUsage.settingsParameters.getApplicationId();
    }

    /**
     * @return the app version of the current settings parameters
     * @throws IllegalStateException if AppUsage is not initialized
     */
    static synchronized String getAppVersion() {
        // This is never null, because initialize replaces a null version with "".
        checkState();
        return appUsage.settingsParameters.getApplicationVersion();
    }

    /**
     * @return the device id of the current settings parameters
     * @throws IllegalStateException if AppUsage is not initialized
     */
    static synchronized String getDeviceId() {
        checkState();
        // This is always upper case. It is a generated UUID when the supplied id was null or
        // empty.
        return appUsage.settingsParameters.getDeviceId();
    }

    /**
     * @return the backend URL of the current settings parameters
     * @throws IllegalStateException if AppUsage is not initialized
     */
    static synchronized String getBackendUrl() {
        checkState();
        return appUsage.settingsParameters.getBackendUrl();
    }


    /**
     * @return the app usage store.
     */
    static synchronized AppUsageStore getStore() {
        // Unlike the getters above, this does no state check, so before initialize it throws
        // NullPointerException.
        return (AppUsageStore) appUsage.usage.getStore();
    }

    /**
     * @return the Settings Parameter
     */
    static synchronized SettingsParameters getSettingsParameter() {
        checkState();
        return appUsage.settingsParameters;
    }


    /**
     * Get usage snapshot for given target identifier, date and cp app version
     *
     * @param targetId     AppUsage targetId
     * @param timestamp    Date timestamp of the local record
     * @param cpAppVersion cloud platform app version
     * @return Usage snapshot of matched targetId, date timestamp and appUsage record cp app version
     */
    static AppUsageSnapshot getSnapshot(@NonNull String targetId, @NonNull Date timestamp, @NonNull String cpAppVersion) {
        // Not synchronized; the lock is held only while getStore reads the store reference.
        return getStore().getSnapshot(targetId, timestamp, cpAppVersion);
    }

    /**
     * Get the app version list for given target identifier and date
     *
     * @param targetId  AppUsage targetId
     * @param timestamp Date timestamp of the local record
     * @return A list of app versions.
     */
    static List<String> getAppVersions(String targetId, Date timestamp) {
        return getStore().getAppVersions(targetId, timestamp);
    }

    //
    // private functions
    //

    /**
     * @return UsageReporter for default targetIdentifier.
     */
    static UsageReporter getDefaultReporter() {
        return getReporter(DEFAULT_TARGET_ID);
    }

    /**
     * Replace deviceId if it's null or empty and convert it into upper case.
     * Replace appVersion with empty string "" if it's null.
     *
     * @param originParams SettingsParameters
     * @return SettingsParameters
     */
    @NonNull
    private static SettingsParameters convertSettingsParameters(SettingsParameters originParams) throws MalformedURLException {
        String appId = originParams.getApplicationId();
        // A null version becomes "". The app id and backend URL are passed through as they are.
        String appVersion = (originParams.getApplicationVersion() == null) ? "" : originParams.getApplicationVersion();
        String deviceId = originParams.getDeviceId();
        String backURL = originParams.getBackendUrl();
        // An empty or missing device id is replaced by a random UUID, so every call that needs one
        // generates a different id.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            logger.warn("Null/empty device ID, providing device ID {}.", deviceId);
        }
        // Upper-casing uses the device locale, so a supplied id containing 'i' comes out
        // differently under a Turkish locale. Generated UUIDs hold only hex digits and hyphens.
        // Example: "ab12-cd" becomes "AB12-CD".
        String upperCaseDeviceID = deviceId.toUpperCase(Locale.getDefault());
        // This constructor is where MalformedURLException can come from.
        return new SettingsParameters(backURL, appId, upperCaseDeviceID, appVersion);
    }

    /**
     * Checks if AppUsage is initialized.
     *
     * @throws IllegalStateException
     */
    private static synchronized void checkState() {
        if (!isInitialized()) {
            throw new IllegalStateException("AppUsage is not initialized, access is not allowed.");
        }
    }

    /**
     * @param targetId the ID of the target on the configured backend
     * @return The usage reporter instance for {@code targetId}.
     */
    private static UsageReporter getReporter(@NonNull String targetId) {
        // Callers must run checkState first, because appUsage is dereferenced without a check.
        return appUsage.usage.getReporter(targetId);
    }

    // --------------- TEST ONLY API ---------------//

    /**
     * Drop the current AppUsage instance without closing or deleting its store.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static synchronized void reset() {
        // Unlike deleteStore, this leaves the store open and keeps its records.
        appUsage = null;
    }

    /**
     * Get usage snapshot for default targetId.
     *
     * @return Usage snapshot
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static AppUsageSnapshot getSnapshot() {
        return getSnapshot(DEFAULT_TARGET_ID);
    }


    /**
     * Get the first usage snapshot for given target identifier
     *
     * @param targetId AppUsage targetId
     * @return first usage snapshot of matched targetId, null if there is none
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static AppUsageSnapshot getSnapshot(@NonNull String targetId) {
        AppUsageSnapshot[] snapshots = getSnapshots(targetId);
        // Returns null when the target has no snapshots.
        return snapshots.length == 0 ? null : snapshots[0];
    }

    /**
     * get all date stamp usage snapshots for given target identifier
     * mainly for unit test purpose
     *
     * @param targetId AppUsage targetId
     * @return Usage snapshots of matched targetId
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static AppUsageSnapshot[] getSnapshots(@NonNull String targetId) {
        return getStore().getSnapshots(targetId);
    }

    /**
     * Get all date stamp usage snapshots for default targetId, mainly for unit test purpose.
     *
     * @return Usage snapshots
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static AppUsageSnapshot[] getSnapshots() {
        return getSnapshots(DEFAULT_TARGET_ID);
    }


    /**
     * Get underlying usage object
     *
     * @return usage object of current AppUsage
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static synchronized Usage getUsage() {
        return appUsage.usage;
    }

    /**
     * Remove all local records
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static synchronized void removeAllRecords() {
        AppUsageStore store = getStore();
        store.removeAllRecords();
    }
}
