/*
 * Stores app usage events in one table through SecureDatabaseStore, opened with the given key, one
 * row per event tagged with a target identifier and app version, with the event date kept as
 * formatted text and the info values as a JSON string. The constructor opens the store and creates
 * the table on first use. Writers call putRecord; reporting calls getSnapshots, which lists the
 * versions with data and builds one AppUsageSnapshot per version, all sharing one cutoff date, and
 * can then delete that same range with removeRecords. Session helpers treat every row dated at or
 * after the newest SESSION_START as the previous session.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.securestore.BackingStoreException;
import com.sap.cloud.mobile.foundation.securestore.CreateDatabaseCallback;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;
import com.sap.cloud.mobile.foundation.securestore.SecureDatabaseResultSet;
import com.sap.cloud.mobile.foundation.securestore.SecureDatabaseStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The two UsageStore methods that lack an app version or cutoff date throw
 * UnsupportedOperationException; package-private overloads with the extra parameters do the work.
 */
@SuppressWarnings("WeakerAccess")
final class AppUsageStore implements UsageStore {

    /**
     * Defines the structure of the <code>mobile_foundation_usage</code> table in the backing store.
     */
    private static final String SCHEMA_SQL =
            "CREATE TABLE IF NOT EXISTS mobile_foundation_usage (targetID TEXT, appVersion TEXT, eventType TEXT NOT NULL," +
                    " eventDate TEXT NOT NULL, eventData BLOB)";

    /**
     * Passed to SecureDatabaseStore; onUpgrade below is empty, so raising this alters no table.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String USAGE_TABLE_NAME = "mobile_foundation_usage";

    private static final String COL_TARGET_ID = "targetID";

    private static final String COL_APP_VERSION = "appVersion";

    private static final String COL_EVENT_TYPE = "eventType";

    private static final String COL_EVENT_DATE = "eventDate";

    private static final String COL_EVENT_DATA = "eventData";

    private static final String WHERE = " WHERE ";

    /**
     * Joins column tests in the WHERE clauses; the last column adds its own operator, e.g.
     * DELETE_RECORDS_SQL ends "targetID = ? AND appVersion = ? AND eventDate <= ?".
     */
    private static final String PARAMETER_AND = " = ? AND ";

    /**
     * SQL statement for deleting all records.
     */
    private static final String DELETE_ALL_SQL = "DELETE FROM mobile_foundation_usage";

    /**
     * SQL statement for deleting up to a certain date records for specific application version.
     */
    private static final String DELETE_RECORDS_SQL =
            "DELETE FROM " + USAGE_TABLE_NAME + WHERE + COL_TARGET_ID + PARAMETER_AND + COL_APP_VERSION + PARAMETER_AND + COL_EVENT_DATE + " <= ?";

    /**
     * SQL statement for retrieving records for specific application version until given date.
     */
    private static final String RECORDS_BY_APP_VERSION_FOR_SNAPSHOT_SQL =
            "SELECT " + COL_EVENT_TYPE + ", " + COL_EVENT_DATE + ", " + COL_EVENT_DATA + " FROM " +
                    USAGE_TABLE_NAME + WHERE + COL_TARGET_ID + PARAMETER_AND + COL_APP_VERSION + PARAMETER_AND +
                    COL_EVENT_DATE + " <= ? ORDER BY " + COL_EVENT_DATE + " ASC";

    /**
     * Returns a count of the number of rows in the table.
     */
    private static final String RECORDS_COUNT_SQL = "SELECT COUNT(1) FROM " + USAGE_TABLE_NAME;

    /**
     * Returns a list of the distinct target identifiers in the table.
     */
    private static final String TARGET_IDENTIFIERS_SQL = "SELECT DISTINCT(" + COL_TARGET_ID + ") FROM " +
            USAGE_TABLE_NAME;

    /**
     * Returns a list of the distinct application versions of a target with records before a given date.
     */
    private static final String APP_VERSIONS_SQL = "SELECT DISTINCT(" + COL_APP_VERSION + ") FROM " +
            USAGE_TABLE_NAME + WHERE + COL_TARGET_ID + PARAMETER_AND + COL_EVENT_DATE + " < ?";

    /**
     * eventDate is compared as text, so the stored date format must sort in time order for MAX to
     * find the latest start; with no SESSION_START row the subquery is NULL and no row matches.
     */
    private static final String RETRIEVE_LAST_SESSION = "SELECT * FROM mobile_foundation_usage " +
            "WHERE eventDate >= (SELECT MAX(eventDate) FROM mobile_foundation_usage WHERE eventType = 'SESSION_START')";

    /**
     * MAX always yields one row; it holds NULL when no SESSION_END exists, which
     * lastSessionEndDate turns into a null result.
     */
    private static final String RETRIEVE_LAST_SESSION_END_DATE = "SELECT MAX(eventDate) FROM mobile_foundation_usage " +
            "WHERE eventType = 'SESSION_END'";

    /**
     * Uses the same condition as RETRIEVE_LAST_SESSION, so it deletes the rows that query returns.
     */
    private static final String REMOVE_LAST_SESSION = "DELETE FROM mobile_foundation_usage " +
            "WHERE eventDate >= (SELECT MAX(eventDate) FROM mobile_foundation_usage WHERE eventType = 'SESSION_START')";

    /**
     * Used as the database name and returned by getStoreName.
     */
    @NonNull
    String storeName;

    private String appId;

    @Nullable
    private String deviceId;

    /**
     * Taken once from settings; putRecord stamps every new row with it, while reads take the
     * version as a parameter so rows from earlier versions can still be reported.
     */
    @Nullable
    private String appVersion;

    private SecureDatabaseStore db;

    private Context context;

    private static final Logger logger = LoggerFactory.getLogger(AppUsageStore.class);

    /**
     * Throws OpenFailureException when the store cannot be opened with the key; onCreate runs the
     * CREATE TABLE only when the database is first created.
     */
    AppUsageStore(@NonNull final Context context, @NonNull String storeName, @NonNull SettingsParameters settings,
                  @Nullable byte[] encryptionKey) throws OpenFailureException {
        this.context = context;
        this.storeName = storeName;
        appId = settings.getApplicationId();
        deviceId = settings.getDeviceId();
        appVersion = settings.getApplicationVersion();
        logger.debug("Initializing backing store-- application version[{}]", appVersion);
        this.db = new SecureDatabaseStore(context, storeName, DATABASE_VERSION, new CreateDatabaseCallback() {
            @Override
            public void onCreate(@NonNull SecureDatabaseStore sender) {
                sender.executeUpdate(SCHEMA_SQL);
            }
            @Override
            public void onUpgrade(@NonNull SecureDatabaseStore sender, int oldVersion, int newVersion) { }
        });
        // Must follow the constructor call above, which registers the schema callback that open
        // may trigger.
        db.open(encryptionKey);
    }

    Context getContext() {
        return context;
    }

    /**
     * Synchronized like getDatabase and reset; the error is logged and rethrown unchanged.
     */
    synchronized void changeEncryptionKey(@Nullable byte[] key) throws EncryptionError {
        try {
            getDatabase().changeEncryptionKey(key);
        } catch (EncryptionError e) {
            logger.error("ChangeEncryptionKey: Failed to generate auto-encryption key", e);
            throw e;
        }
    }

    @Nullable
    String getAppVersion() {
        return appVersion;
    }

    private synchronized SecureDatabaseStore getDatabase() {
        return db;
    }

    /**
     * Guards against use after close; getSnapshot, getAppVersions, removeAllRecords and reopen do
     * not call it.
     */
    private void checkState() {
        if (!db.isOpen()) {
            throw new IllegalStateException("Access forbidden-- Backing store is already closed.");
        }
    }

    @Override
    public void close() {
        db.close();
        logger.debug("Closed AppUsageStore database.");
    }

    @Override
    public void removeRecords(@NonNull Date date, @NonNull String targetID) {
        throw new UnsupportedOperationException("Use removeRecords(Date before, String targetID, String appVersion instead.");
    }

    /**
     * The cutoff is inclusive, matching the snapshot query's "<=", so passing a snapshot's target,
     * version and until date deletes the rows that snapshot covered.
     */
    void removeRecords(@NonNull Date date, @NonNull String targetID, @NonNull String appVersion) {
        checkState();
        String dateString = AppUsageRecord.formatDate(date);
        db.executeUpdate(DELETE_RECORDS_SQL, targetID, appVersion, dateString);
        logger.debug("Removed records before date {} for Target[{}], Application Version[{}].", dateString, targetID, appVersion);
    }

    @Override
    public void putRecord(@NonNull UsageRecord record, @NonNull String targetID) {
        checkState();
        ContentValues values = new ContentValues();
        values.put(COL_TARGET_ID, targetID);
        values.put(COL_APP_VERSION, appVersion);
        values.put(COL_EVENT_TYPE, record.getEvent().name());
        values.put(COL_EVENT_DATE, AppUsageRecord.formatDate(record.getDate()));
        // Info values are written as one JSON object string; usageRecordFromRow reads each back
        // with getString.
        values.put(COL_EVENT_DATA, new JSONObject(record.getInfo().getValues()).toString());
        db.executeInsert(USAGE_TABLE_NAME, values);

        logger.debug("Added record for Target[{}], application version[{}]", targetID, appVersion);
    }

    @Override
    @NonNull
    public AppUsageSnapshot getSnapshot(@NonNull Context ctx, @NonNull String targetID) {
        throw new UnsupportedOperationException("Use getSnapShots(Context context, String targetID) instead.");
    }

    /**
     * The open result set is handed to AppUsageSnapshot and not closed here.
     */
    AppUsageSnapshot getSnapshot(@NonNull String targetID, @NonNull Date until, String applicationVersion) {
        Objects.requireNonNull(appId, "appId cannot be null");
        String dateString = AppUsageRecord.formatDate(until);
        SecureDatabaseResultSet resultSet = db.executeQuery(RECORDS_BY_APP_VERSION_FOR_SNAPSHOT_SQL, targetID, applicationVersion, dateString);

        logger.debug("Created snapshot for Target[{}], application version[{}], before Date {}", targetID, applicationVersion, dateString);
        return new AppUsageSnapshot(this, targetID, until, appId, applicationVersion, deviceId, resultSet);
    }


    /**
     * One "now" is taken for all versions so every snapshot, and any delete using its date, shares
     * the same cutoff; with no versions the array is empty.
     */
    AppUsageSnapshot[] getSnapshots(@NonNull String targetID) {
        Objects.requireNonNull(targetID, "targetId cannot be null");
        Date until = new Date();
        List<String> appVersions = getAppVersions(targetID, until);
        int versionCount = appVersions.size();
        AppUsageSnapshot[] appUsageSnapshots = new AppUsageSnapshot[versionCount];
        for (int i = 0; i < versionCount; i++) {
            appUsageSnapshots[i] = getSnapshot(targetID, until, appVersions.get(i));
        }
        return appUsageSnapshots;
    }

    /**
     * Lists versions with a row strictly before until, while the snapshot query uses "<=": a
     * version whose only row is dated exactly at until is not listed.
     */
    List<String> getAppVersions(@NonNull String targetId, @NonNull Date until) {
        String dateString = AppUsageRecord.formatDate(until);
        List<String> result = new ArrayList<>();

        try (SecureDatabaseResultSet resultSet = db.executeQuery(APP_VERSIONS_SQL, targetId, dateString)) {
            while (resultSet.next()) {
                result.add(resultSet.getString(0));
            }
        }
        return result;
    }

    @Override
    @NonNull
    @SuppressWarnings("JavaDoc")
    public String[] getTargetIdentifiers() {
        checkState();

            // Query failures are logged and rethrown as the same BackingStoreException.
            try (SecureDatabaseResultSet resultSet = db.executeQuery(TARGET_IDENTIFIERS_SQL)) {
                List<String> from = new ArrayList<>();
                while (resultSet.next()) {
                    from.add(resultSet.getString(0));
                }

                String[] result = from.toArray(new String[0]);
                return result;
            } catch (BackingStoreException e){
                logger.error("#getTargetIdentifiers-- Failed to execute query.", e);
                throw e;
            }

    }

    @Override
    public int getRecordCount() {
        checkState();

        // COUNT returns exactly one row, so next() is called without checking its result.
        try (SecureDatabaseResultSet resultSet = db.executeQuery(RECORDS_COUNT_SQL)) {
            resultSet.next();
            int recordCount = resultSet.getInt(0);
            logger.debug("Record Count = {}", recordCount);
            return recordCount;
        }
    }

    @Override
    @NonNull
    public String getStoreName() {
        return storeName;
    }

    @Nullable
    static AppUsageRecord usageRecordFromRow(SecureDatabaseResultSet rs) {
        AppUsageRecord result = null;
        AppUsageInfo info;
        Map<String, String> infoValues = new HashMap<>();
        try {
            if (rs.next()) {
                // Make a map of info values to pass to AppUsageInfo
                JSONObject infoMap = new JSONObject(rs.getString(COL_EVENT_DATA));
                // Keys come back untyped from the JSON object; getString turns numeric or boolean
                // values into strings.
                Iterator<?> it = infoMap.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = infoMap.getString(key);
                    infoValues.put(key, value);
                }
                // Init AppUsageRecord with values from db row data
                AppUsageRecord.Event event = AppUsageRecord.Event.valueOf(rs.getString(COL_EVENT_TYPE));
                Date eventDate = AppUsageRecord.parseDate(rs.getString(COL_EVENT_DATE));
                info = new AppUsageInfo(infoValues);
                result = new AppUsageRecord(event, eventDate, info);
            }
        } catch (JSONException | ParseException e) {
            logger.error("#usageRecordFromRow: ResultSet conversion error.", e);
        }
        return result;
    }

    @Nullable
    Date lastSessionEndDate(){
        checkState();
        String resultDate;
        try (SecureDatabaseResultSet rs = db.executeQuery(RETRIEVE_LAST_SESSION_END_DATE)) {
            rs.next();
            resultDate = rs.getString(0);
        }
        Date result = null;
        if (resultDate != null){
            // Parses with its own pattern and the default locale rather than
            // AppUsageRecord.parseDate; a mismatch is logged at debug level and yields null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
            try {
                result = simpleDateFormat.parse(resultDate);
            } catch (ParseException e) {
                logger.debug("There is no end session in current store", e);
            }
        }
        return result;
    }

    /**
     * Tears down and deletes the backing store.
     */
    synchronized void reset(){
        // db is set to null after deletion, so a later call that touches db finds no store.
        if (db != null) db.deleteStore(context);
        db = null;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    void reopen(@NonNull byte[] encryptionKey) throws OpenFailureException {
        // Opens the existing SecureDatabaseStore again with a new key; the db set in the
        // constructor must still be present.
        db.open(encryptionKey);
    }

    void removeAllRecords() {
        // Clears every target and version at once, without a checkState call.
        db.executeUpdate(DELETE_ALL_SQL);
    }

    /**
     * Returns the rows from the newest SESSION_START onward in the order the query yields them, or
     * an empty list when there is none.
     */
    List<AppUsageRecord> retrievePreviousSession() {
        checkState();
        List<AppUsageRecord> aggregatedDataFromLastSession = new ArrayList<>();
        try (SecureDatabaseResultSet rs = db.executeQuery(RETRIEVE_LAST_SESSION)) {
            // With rows present, reading continues until usageRecordFromRow returns null.
            if(rs.count()>0) {
                AppUsageRecord record = usageRecordFromRow(rs);
                while (record != null) {
                    aggregatedDataFromLastSession.add(record);
                    record = usageRecordFromRow(rs);
                }
            }
        }
        return aggregatedDataFromLastSession;
    }

    /**
     * Removes the rows retrievePreviousSession returns, as long as no newer SESSION_START is
     * stored between the two calls.
     */
    void deletePreviousSession(){
        checkState();
        db.executeUpdate(REMOVE_LAST_SESSION);
    }


}
