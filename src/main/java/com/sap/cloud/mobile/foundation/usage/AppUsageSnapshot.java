/*
 * Converts a snapshot of stored usage records, read through a result set, into a JSON report file
 * in the app's files folder. The constructor fixes the target, cut-off date, app and device
 * identity, and the record count. writeJson walks the records once and groups them into session
 * objects, each holding an events array. It pairs EVENT_START with EVENT_END by key to compute
 * durations, and reports progress to the collector of an attached upload task. close releases the
 * result set; after that, next, getRecordCount and removeRecords throw IllegalStateException.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.JsonReader;
import android.util.JsonWriter;

import com.sap.cloud.mobile.foundation.securestore.SecureDatabaseResultSet;
import com.sap.cloud.mobile.foundation.usage.AppUsageUploader.ProgressCollector;
import com.sap.cloud.mobile.foundation.usage.AppUsageUploader.UploadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.support.annotation.RestrictTo.Scope.TESTS;

final class AppUsageSnapshot implements UsageSnapshot {

    // Report file in the application internal storage folder
    private static final String REPORT_FILE_NAME_PATTERN = "usage.";
    /**
     * Both prefixes get the app version appended, or "0" when the version is empty (see
     * getJsonFile).
     */
    private static final String UNATTRIBUTED_FILE_NAME_PATTERN = "unattributedUsage.";

    // Progress is reported once per batch of records
    private static final int REPORT_PROGRESS_RECORDS_PER_BATCH = 20;

    private static final Logger logger = LoggerFactory.getLogger(AppUsageSnapshot.class);

    private AppUsageStore store;
    private String targetId;
    /**
     * Cut-off date passed to the store so removeRecords deletes exactly the records this snapshot
     * was built for.
     */
    private Date cutOffDate;
    private String appId;
    private String appVersion;
    private String deviceId;
    /**
     * Counted once at construction and reset to 0 by removeRecords, so a later writeJson returns
     * null instead of writing a file.
     */
    private int recordCount;

    /**
     * Null means the snapshot is closed; checkState relies on this.
     */
    private SecureDatabaseResultSet rsSnapshot;

    // Attached uploading task
    private AppUsageUploader.UploadTask uploadTask;


    AppUsageSnapshot(@NonNull AppUsageStore store, @NonNull String id, @NonNull Date date,
                     @NonNull String appId, String appVersion, String deviceId, SecureDatabaseResultSet rs) {
        this.targetId = id;
        // The Date is copied so later changes to the caller's Date object cannot shift the
        // cut-off.
        this.cutOffDate = new Date(date.getTime());
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.rsSnapshot = rs;

        this.recordCount = rsSnapshot.count();
        this.store = store;
        logger.debug("Initialized Usage Snapshot: Target[{}], date[{}], count[{}], app version[{}]",
                id, date, recordCount, appVersion);
    }

    String getAppVersion() {
        return this.appVersion;
    }

    @Override
    @NonNull
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void close() {
        // Safe to call repeatedly: the second call finds null and only logs.
        if (rsSnapshot != null) {
            rsSnapshot.close();
            rsSnapshot = null;
        }

        logger.debug("Closed snapshot[{}].", targetId);
    }

    @Override
    @Nullable
    public AppUsageRecord next() {
        checkState();
        // Builds a record from the result set's next row; a null result ends the loop in
        // writeJson.
        return AppUsageStore.usageRecordFromRow(rsSnapshot);
    }

    @Override
    public void removeRecords() {
        checkState();
        store.removeRecords(cutOffDate, targetId, appVersion);
        logger.debug("Removed records of Snapshot[{}] for Application Version[{}], date = {}",
                targetId, appVersion, cutOffDate);
        // Keeps getRecordCount consistent with the now-empty store and makes writeJson skip the
        // export.
        recordCount = 0;
    }

    @Override
    public int getRecordCount() {
        checkState();
        return recordCount;
    }

    private void checkState() {
        if (rsSnapshot == null) {
            throw new IllegalStateException("Operation not allowed-- snapshot["
                    + targetId + "] is already closed.");
        }
    }

    /**
     * Export usage records of this snapshot to a JSON file in the application files folder
     *
     * @return JSON file, or null if the snapshot is empty
     * @throws IOException in case of File I/O failure
     */
    File writeJson() throws IOException {
        return writeJson(false);
    }

    /**
     * Export usage records of this snapshot to a JSON file in the application files folder
     *
     * @param unattributed events written to a separate file if true
     * @return JSON file, or null if the snapshot is empty
     * @throws IOException in case of File I/O failure
     */
    File writeJson(boolean unattributed) throws IOException {
        Map<String, AppUsageRecord> openEvents = new HashMap<>();

        // Nothing is written for an empty snapshot, so any earlier export file is left as it was.
        if (recordCount < 1) {
            logger.warn("Empty snapshot.");
            return null;
        }

        int records = 0;
        // progressFinal counts the batches already reported, so each multiple of 20 records
        // reports at most once.
        int progress, progressFinal = 0;

        File jsonFile = getJsonFile(unattributed);
        // The old file is only deleted here; FileOutputStream below truncates it anyway if
        // deletion failed.
        if (jsonFile.exists()) {
            if (!jsonFile.delete()) {
                logger.warn("Usage upload, failed to delete old upload file");
            }
        }


        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(jsonFile), StandardCharsets.UTF_8);
             JsonWriter jsonWriter = new JsonWriter(osw)) {
            boolean needToEndSession = false;

            ProgressCollector<UploadTask> collector = getCollector();
            // bucketID stays -1 when no upload task is attached, and the progress helpers then do
            // nothing.
            int bucketID = join(collector);

            writeReportHeader(jsonWriter);

            AppUsageRecord rec;

            while ((rec = next()) != null) {
                records++;

                // With recordCount 50, record 20 gives batch 1 > 0 and progress (int)2000.0 / 50 =
                // 40, record 40 gives 80, and record 50 (batch 2) reports nothing.
                if ((records / REPORT_PROGRESS_RECORDS_PER_BATCH) > progressFinal) {
                    progressFinal = records / REPORT_PROGRESS_RECORDS_PER_BATCH;
                    progress = (int) (100.0 * records) / recordCount;
                    reportProgress(collector, bucketID, progress);
                }

                AppUsageInfo info = rec.getInfo();

                // needToEndSession is true while a session object and its events array are open in
                // the writer, and each case keeps it in step with what was written.
                switch (rec.getEvent()) {
                    case SESSION_START:
                        needToEndSession = handleSessionStart(jsonWriter, info, needToEndSession, unattributed);
                        break;

                    case SESSION_END:
                        handleSessionEnd(jsonWriter, needToEndSession);
                        needToEndSession = false;
                        break;

                    case EVENT:
                        handleEvent(jsonWriter, rec, needToEndSession, unattributed);
                        needToEndSession = true;
                        break;

                    case EVENT_START:
                        // Nothing is written yet; the start is held until its matching EVENT_END
                        // arrives.
                        handleEventStart(rec, openEvents);
                        break;

                    case EVENT_END:
                        handleEventEnd(jsonWriter, rec, needToEndSession, openEvents, unattributed);
                        needToEndSession = true;
                        break;

                    default:
                        break;
                }
            }

            // Close the last open session
            if (needToEndSession) {
                writeSessionEnd(jsonWriter);
            }

            // Starts with no EVENT_END are dropped from the report.
            if (openEvents.size() > 0) {
                logger.warn("There are open events got skipped during reporting.");
            }

            writeReportFooter(jsonWriter);
            // The collector is told the bucket is finished only after the footer is written; on an
            // IOException it is never told.
            done(collector, bucketID);
        } catch (IOException ioe) {
            logger.error("Write JSON error.", ioe);
            throw ioe;
        }

        return jsonFile;
    }

    /**
     * This method is only used by the tests
     */
    @RestrictTo(TESTS)
    void writeJson(AppUsageReport report) throws IOException {
        File jsonFile = getJsonFile();
        if (jsonFile.exists()) {
            if (!jsonFile.delete()) {
                logger.warn("Usage upload, failed to delete old upload file");
            }
        }
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(jsonFile), StandardCharsets.UTF_8);
             JsonWriter jsonWriter = new JsonWriter(osw)) {
            report.write(jsonWriter);
            // Records are removed only if the report was written without throwing.
            removeRecords();
        } catch (IOException ioe) {
            logger.error("Write JSON error.", ioe);
            throw ioe;
        }
    }

    private ProgressCollector<UploadTask> getCollector() {
        // No task attached means no collector, and progress reporting is skipped.
        return (null != uploadTask) ? uploadTask.getCollector() : null;
    }

    private int join(ProgressCollector<UploadTask> collector) {
        int bucketID = -1;
        if (null != collector) {
            bucketID = collector.join();
        }
        logger.debug("Assigned bucketID {}.", bucketID);
        return bucketID;
    }

    private void reportProgress(ProgressCollector<UploadTask> collector, int bucketID, int progress) {
        if (null == collector) {
            return;
        }
        logger.debug("Usage Snapshot report progress to bucket[{}]-- {}.", bucketID, progress);
        collector.reportProgress(bucketID, progress);
    }

    private void done(ProgressCollector<UploadTask> collector, int bucketID) {
        if (null == collector) {
            return;
        }
        collector.done(bucketID);
    }

    void setTask(UploadTask task) {
        this.uploadTask = task;
    }


    /**
     * Always returns true, because a new session is left open for the following events.
     */
    private boolean handleSessionStart(JsonWriter jsonWriter, AppUsageInfo sessionInfo, boolean needToEndSession, boolean unattributed) throws IOException {
        if (needToEndSession) {
            // Close the previous session first
            writeSessionEnd(jsonWriter);
        }

        writeSessionStart(jsonWriter, sessionInfo, unattributed);

        return true;
    }

    /**
     * An unmatched SESSION_END writes nothing; the caller resets the flag either way.
     */
    private void handleSessionEnd(JsonWriter jsonWriter, boolean needToEndSession) throws IOException {
        if (needToEndSession) {
            writeSessionEnd(jsonWriter);
        } else {
            // Dangling SESSION_END is discarded
            logger.debug("Dangling SESSION_END is discarded.");
        }
    }

    /**
     * An event arriving outside any session gets a default session opened around it, which the
     * caller then marks as open.
     */
    private void handleEvent(JsonWriter jsonWriter, AppUsageRecord rec, boolean needToEndSession, boolean unattributed) throws IOException {
        if (needToEndSession) {
            writeEvent(jsonWriter, rec);
        } else {
            // If no SESSION_START got written so far, fill it with a default session
            writeSessionStart(jsonWriter, AppUsageRecord.sessionStart().getInfo(), unattributed);
            writeEvent(jsonWriter, rec);
        }
    }

    private void handleEventStart(AppUsageRecord rec, Map<String, AppUsageRecord> openEvents) {
        final String key = InfoType.KEY.getValue(rec.getInfo());
        if (openEvents.containsKey(key)) {
            logger.warn("EVENT_START[{}] existed already and will be overwritten", key);
        }

        openEvents.put(key, rec);
    }

    private void handleEventEnd(JsonWriter jsonWriter,
                                AppUsageRecord rec,
                                boolean needToEndSession,
                                Map<String,
                                        AppUsageRecord> openEvents,
                                boolean unattributed) throws IOException {
        final String key = InfoType.KEY.getValue(rec.getInfo());
        AppUsageRecord recEventStart;

        // Runs even when no EVENT_START matches, so an empty default session may be written and
        // later closed.
        if (!needToEndSession) {
            // If no SESSION_START got written so far, fill it with a default session
            writeSessionStart(jsonWriter, AppUsageRecord.sessionStart().getInfo(), unattributed);
        }

        // The key comes from the KEY info value; a repeated EVENT_START has already replaced the
        // earlier one in the map.
        if (openEvents.containsKey(key)) {
            // Set duration and write the event
            recEventStart = openEvents.remove(key);

            // Duration is in seconds: an end at 5500 ms and a start at 2000 ms give 3.5, stored as
            // "3.5".
            Double duration = (double) (rec.getDate().getTime() -
                    recEventStart.getDate().getTime()) / 1000;


            // The end record's values are merged into the start record's info, then the duration
            // is added.
            recEventStart.getInfo()
                    .setValues(rec.getInfo().getValues())
                    .setValue(InfoType.DURATION.getKey(), duration.toString());

            // The written TIME comes from this date, so the event carries the end time.
            recEventStart.setDate(rec.getDate());     // Written with the EVENT_END time

            writeEvent(jsonWriter, recEventStart);
        } else {
            logger.warn("EVENT_END[{}]: no matching EVENT_START", key);
        }
    }

    /**
     * This method is used by the tests only
     **/
    @RestrictTo(TESTS)
    AppUsageReport readJson() throws IOException {
        File jsonFile = getJsonFile();
        if (!jsonFile.exists()) {
            return null;
        }

        AppUsageReport report = new AppUsageReport();
        try (FileInputStream fileInputStream = new FileInputStream(jsonFile);
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8)) {
            report.read(new JsonReader(inputStreamReader));
        }
        return report;
    }

    /**
     * Returns null when the file is missing, unreadable, or not valid JSON, and logs the last two
     * cases.
     */
    static JSONObject readJson(File jsonFile) {
        if (!jsonFile.exists()) {
            return null;
        }

        JSONObject info = new JSONObject();
        StringBuilder jsonValue = new StringBuilder();

        try (FileInputStream inputStream = new FileInputStream(jsonFile);
             InputStreamReader ir = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(ir)) {

            String dataline;
            // Lines are joined without separators, which JSON parsing tolerates since line breaks
            // are only whitespace there.
            while (null != (dataline = reader.readLine()))
                jsonValue.append(dataline);
        } catch (IOException ioe) {
            logger.error("Failed to read usage JSON file", ioe);
            return null;
        }

        try {
            info = new JSONObject(jsonValue.toString());
        } catch (JSONException e) {
            logger.error("Failed to parse JSON file", e);
            return null;
        }
        return info;
    }

    File getJsonFile() {
        return getJsonFile(false);
    }

    /**
     * For example, app version "1.2" gives "usage.1.2", or "unattributedUsage.1.2" for
     * unattributed records, and an empty version gives "usage.0".
     */
    File getJsonFile(boolean unattributed) {
        if (unattributed) {
            return new File(store.getContext().getFilesDir().getAbsolutePath(),
                    UNATTRIBUTED_FILE_NAME_PATTERN + (!appVersion.isEmpty() ? appVersion : "0"));
        }
        return new File(store.getContext().getFilesDir().getAbsolutePath(),
                REPORT_FILE_NAME_PATTERN + (!appVersion.isEmpty() ? appVersion : "0"));
    }

    /**
     * Opens the session object and its events array and leaves both open; writeSessionEnd closes
     * them.
     */
    private void writeSessionStart(JsonWriter jsonWriter, AppUsageInfo sessionInfo, Boolean unattributedRecord) throws IOException {
        jsonWriter.beginObject();

        jsonWriter.name("sessionInfo").beginObject();
        DefaultSessionInfo.SESSION_IDENTIFIER.writeJson(jsonWriter, sessionInfo.getValues());
        // The anonymous flag is written as the string "true" or "false".
        DefaultSessionInfo.ANONYMOUS.writeJson(jsonWriter, unattributedRecord.toString());
        jsonWriter.endObject();

        jsonWriter.name("events").beginArray();
    }

    private void writeEvent(JsonWriter jsonWriter, AppUsageRecord rec) throws IOException {
        AppUsageInfo info = rec.getInfo();
        Map<String, String> values = info.getValues();

        String date = AppUsageRecord.formatDate(rec.getDate());
        // The record's date is formatted and stored as the TIME value on the info before the event
        // object is written.
        InfoType.TIME.setValue(info, date);

        jsonWriter.beginObject();

        for (InfoType type : InfoType.values()) {
            // Only info types with a non-null value are written, in the enum's declared order.
            if (values.get(type.getKey()) != null) {
                type.writeJson(jsonWriter, values);
            }
        }

        jsonWriter.endObject();
    }

    /**
     * Must be called exactly once for every writeSessionStart to keep the arrays and objects
     * balanced.
     */
    private void writeSessionEnd(JsonWriter jsonWriter) throws IOException {
        // End of the events in the session
        jsonWriter.endArray();
        // End of session object
        jsonWriter.endObject();
    }

    /**
     * Opens the report object and its sessions array; writeReportFooter closes both after the last
     * session.
     */
    private void writeReportHeader(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        // Each export gets a new random report identifier, uppercased using the default locale.
        jsonWriter.name("report")
                .value(UUID.randomUUID().toString().toUpperCase(Locale.getDefault()));

        DefaultSessionInfo.writeJson(jsonWriter, appId, appVersion, deviceId);

        jsonWriter.name("sessions")
                .beginArray();
    }

    private void writeReportFooter(JsonWriter jsonWriter) throws IOException {
        // End of the sessions in the report
        jsonWriter.endArray();
        // End of report object
        jsonWriter.endObject();
    }

}
