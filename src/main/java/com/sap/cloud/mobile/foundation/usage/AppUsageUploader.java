package com.sap.cloud.mobile.foundation.usage;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.sap.cloud.mobile.foundation.networking.HttpException;
import com.sap.cloud.mobile.foundation.networking.ProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Upload Engine for the Application Usage Collection Service.
 * <br>
 * The application developer needs to create and initialize the {@link AppUsage} implementation
 * prior to the usage upload.
 * The same OkHttpClient (with the same connection configuration) as is used for
 * accessing the application server should be passed to the upload method.<br/>
 * Only the recorded usage data is uploaded.<br/>
 * The recorded data for an app version is transmitted in one upload request.
 * The data for multiple versions is then sent in sequential usage upload requests.
 * If there is a failure in sending a request, then local storage for relevant app version
 * is not cleared, but the subsequent requests for other app versions are continued.
 * If there is no usage to upload, then nothing is sent and the listener is notified with an error.
 * Starting an upload while another one is running throws an {@link IllegalStateException}.
 */
public final class AppUsageUploader {

    private static final Logger sLogger = LoggerFactory.getLogger(AppUsageUploader.class);
    private static UploadTask sUploadTask;
    private static UploadListener sUploadListener;

    /**
     * A 403 gets no special handling in this class.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    static final int USAGE_UPLOAD_NOT_ENABLED = 403;    // forbidden
    static final int UPLOAD_OK = 200;     // OK
    static final int UPLOAD_SUCCESS = 201;    // Created

    /**
     * Triggers the upload task with the given OkHttpClient instance for the default target ID.
     * An upload request is sent for each application version.
     * @param okHttpClient OkHttpClient object use to send out request
     */
    public static void upload(@NonNull OkHttpClient okHttpClient) {
        upload(okHttpClient, AppUsage.getDefaultTargetId());
    }

    /**
     * Triggers the upload task with the given OkHttpClient instance for the specified target ID.
     * An upload request is sent for each application version.
     * @param okHttpClient OkHttpClient object use to send out request
     */
    public synchronized static void upload(@NonNull OkHttpClient okHttpClient, @NonNull String targetID) {
        List<AppUsageStore> stores = new ArrayList<>();
        stores.add(AppUsage.getStore());
        AppUsageUploader.upload(okHttpClient, targetID, stores);
    }

    /**
     * stores[0] is the main store and is required. stores[1], if present, is merged in. Any
     * further entries are ignored.
     */
    static void upload(@NonNull OkHttpClient okHttpClient, @NonNull String targetID, @NonNull List<AppUsageStore> stores) {
        // The field is read once so that the check and the status belong to the same task. Only a
        // RUNNING task is rejected; a finished one is replaced. This overload is not synchronized
        // itself; the public upload holds the class lock around it.
        UploadTask currentTask = sUploadTask;
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
            throw new IllegalStateException(UPLOAD_ALREADY_IN_PROGRESS);
        }
        // The path is
        // {backend}/mobileservices/application/{appId}/clientusage/v1/runtime/clientusage/application/{appId}.
        // addPathSegments splits on '/', while addPathSegment encodes the app ID as a single
        // segment.
        final HttpUrl postUrl =
                HttpUrl.parse(AppUsage.getBackendUrl()).newBuilder()
                        .addPathSegments("mobileservices/application")
                        .addPathSegment(AppUsage.getAppId())
                        .addPathSegments("clientusage/v1/runtime/clientusage/application")
                        .addPathSegment(AppUsage.getAppId())
                        .build();
        sLogger.debug("Uploading usage for target ID[{}].", targetID);
        sUploadTask = new UploadTask(okHttpClient, postUrl, targetID, stores);
        // The upload blocks on a network call for each version. The default serial executor would
        // queue it behind every other AsyncTask in the process, and hold them up.
        // executeOnExecutor also sets the status to RUNNING before it returns, which the check
        // above relies on.
        sUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);    // DO NOT USE SERIAL_EXECUTOR!!!
    }

    /**
     * Register the listener for future upload events.
     * @param listener listener for upload events, or null to unregister the current one.
     */
    public synchronized static void setListener(@Nullable UploadListener listener) {
        // Only one listener is kept; a new one replaces the old.
        if (sUploadListener != null && listener != null)
            sLogger.warn("Overriding the existing usage upload listener.");
        sUploadListener = listener;
        if (sUploadListener == null) {
            sLogger.debug("Unregistered usage upload listener.");
        } else {
            sLogger.debug("Registered usage upload listener.");
        }
    }

    /**
     * Cancels the current Upload Task.
     */
    public static void cancelUpload() {
        // The field is read once into a local because removeTask can clear it on the main thread
        // between the check and the cancel. A finished task has been cleared, so cancelling after
        // completion throws. cancel(true) interrupts the worker thread. The loops check
        // isCancelled before each version.
        UploadTask currentTask = sUploadTask;
        if (currentTask == null) {
            throw new IllegalStateException(NO_TASK_TO_CANCEL);
        }
        currentTask.cancel(true);
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    synchronized static UploadListener getListener() {
        return sUploadListener;
    }

    synchronized static void removeTask() {
        sUploadTask = null;
    }

    private AppUsageUploader() {
        // Don't allow to construct the instance
    }

    /**
     * Listener interface for application usage upload. It will report updates on upload progress:
     * <ul>
     * <li>Notifies interested parties about the success or failure of uploading application usage data</li>
     * <li>Information on the number of bytes uploaded relative to the total usage data size</li>
     * </ul>
     */
    public interface UploadListener {
        /**
         * Notification event occurred on success.
         */
        void onSuccess();

        /**
         * Notification on error conditions such as connection that are failing or when uploading the usage data itself.
         * @param throwable exception object describes the nature of the error
         */
        void onError(@NonNull Throwable throwable);

        /**
         * Reports the progress of the upload process between 0% and 100% inclusive.
         * @param percentage between 0% and 100%
         */
        void onProgress(int percentage);
    }

    /**
     * UploadResult is the wrapper where we pass the request's result from AppUsageUploader.UploadTask to AppUsageUploader.
     */
    static final class UploadResult {
        private boolean isSuccessful;
        private Throwable error = null;

        /**
         * The no-argument form means success, and getError then returns null.
         */
        UploadResult() {
            isSuccessful = true;
        }

        UploadResult(@NonNull Throwable error) {
            isSuccessful = false;
            this.error = error;
        }

        boolean isSuccessful() {
            return this.isSuccessful;
        }

        Throwable getError() {
            return this.error;
        }
    }

    /**
     * UploadTask is to help send asynchronous request to Application Usage Mobile Backend.
     * It relies on OkHttpClient to transmit the request.
     * In order to help compute the overall percentage of progress for all application versions,
     * it creates an instance of ProgressCollector to collect and relay information,
     * together with the calculated total count - 1 token for each snapshot (AppUsageSnapshot instance)
     * and for each transmission in the merge mode.
     */
    static final class UploadTask extends AsyncTask<Void, Integer, UploadResult> {
        private OkHttpClient okHttpClient;
        private HttpUrl baseUrl;
        private String targetId;
        private List<AppUsageStore> uploadStores;

        ProgressCollector<UploadTask> progressCollector;

        UploadTask(@NonNull OkHttpClient okHttpClient, @NonNull HttpUrl baseUrl, @NonNull String targetId, @NonNull List<AppUsageStore> stores) {
            this.okHttpClient = okHttpClient;
            this.baseUrl = baseUrl;
            this.targetId = targetId;
            // The list is copied so that later changes to the caller's list do not affect a
            // running task.
            uploadStores = new ArrayList<>(stores);
        }

        /**
         * Provides sendProgress method
         * to inform the Upload task about the currently completed percentage for the upload.
         * @param percentage progress in percentage
         */
        void sendProgress(int percentage) {
            if (isCancelled()) {
                sLogger.debug("Upload task has been cancelled, stop sending progress.");
                return;
            }
            sLogger.debug("Publishing progress {}.", percentage);
            publishProgress(percentage);
        }

        @Override
        protected UploadResult doInBackground(Void... params) {
            AppUsageStore usageStore = uploadStores.get(0);
            Date lastEndSessionDate = usageStore.lastSessionEndDate();
            List<String> bothAppVersionList = new ArrayList<>();
            List<String> mergeAppVersionList = new ArrayList<>();    // versions are in merging store only
                // Without a completed session in the main store, no main-store versions are
                // uploaded and the empty list is used instead.
                List<String> appVersionList = (lastEndSessionDate != null) ? usageStore.getAppVersions(targetId, lastEndSessionDate) : bothAppVersionList;
                AppUsageStore mergeStore = null;
                Date retroEndSessionDate = null;
                if (uploadStores.size() > 1) {
                    mergeStore = uploadStores.get(1);
                    retroEndSessionDate = mergeStore.lastSessionEndDate();
                    mergeAppVersionList = (retroEndSessionDate != null) ? mergeStore.getAppVersions(targetId, retroEndSessionDate) : mergeAppVersionList;
                }
            int versionCount = appVersionList.size();
            // This return must come before the collector is configured, because configure rejects
            // a bucket count of 0. The listener gets a 100 percent progress event and then onError
            // with EMPTY_REPORT.
            if ((versionCount == 0) && mergeAppVersionList.isEmpty()) {
                sLogger.debug(EMPTY_REPORT);
                // The collector does not exist yet, so the task's own sendProgress is used.
                sendProgress(AppUsageUploader.ProgressCollector.MAX_PROGRESS);
                return new UploadResult(new IOException(EMPTY_REPORT));
            }

            // Set up the progress collector with the right bucket amount.
            // We will have an upload request and also a potential merge event for each snapshot.
            int bucketCount = (versionCount + mergeAppVersionList.size()) * 2;

            progressCollector = new ProgressCollector<UploadTask>() {
                @Override
                void sendProgress(int percentage) {
                    // The collector publishes through the enclosing task. publishProgress is
                    // called from the background thread, and onProgressUpdate then runs on the
                    // main thread.
                    if (getTask().isCancelled()) {
                        sLogger.debug("Upload task has been cancelled, stop sending progress.");
                        return;
                    }
                    sLogger.debug("Publishing progress {}.", percentage);
                    publishProgress(percentage);
                }
            }.configure(this, bucketCount, ProgressCollector.DEFAULT_MAX_BATCH);

            sLogger.debug("Start Upload for targetID[{}]-- count = {}.", targetId, versionCount);
            // The second argument is the merge-store version list. Versions found in both stores
            // are merged into the main upload and removed from that list, so the second pass below
            // sees only versions present in the merge store alone.
            UploadResult result = uploadSnapshot(appVersionList, mergeAppVersionList, usageStore, mergeStore, lastEndSessionDate);
            if (mergeStore == null || mergeAppVersionList.isEmpty())
                return result;
            // This result replaces the first pass's result. The listener sees only the outcome of
            // the last version handled.
            return uploadSnapshot(mergeStore, mergeAppVersionList, retroEndSessionDate);
        }

        private UploadResult uploadSnapshot(List<String> appVersionList
                , List<String> bothAppVersionList
                , AppUsageStore usageStore
                , AppUsageStore mergeStore
                , Date lastEndSessionDate) {
            UploadResult result = null;
            for (String appVersionId: appVersionList) {
                if (isCancelled()) {
                    sLogger.debug("Usage upload is cancelled for app version: {}", appVersionId);
                    result = new UploadResult(new IOException(UPLOAD_CANCELLED));
                    break;
                }
                boolean isMerged = false;
                try (AppUsageSnapshot snapshot = usageStore.getSnapshot(targetId, lastEndSessionDate, appVersionId)) {
                    snapshot.setTask(this);

                    // The flag is true only for the store named "SAP_AUTOMATIC_USAGE_STORE".
                    // Merge-store snapshots always pass true.
                    File jsonFile = snapshot.writeJson(usageStore.getStoreName().equals("SAP_AUTOMATIC_USAGE_STORE"));
                    if (jsonFile == null) {
                        result = new UploadResult(new IOException(EMPTY_REPORT));
                        sLogger.debug(EMPTY_REPORT);
                        // The loop continues with the next version. This empty-report result
                        // survives only if no later version overwrites it. try-with-resources
                        // still closes the snapshot.
                        continue;
                    }

                    AppUsageSnapshot mergeSnapshot = null;
                    if (bothAppVersionList.contains(appVersionId) && (mergeStore != null)) {
                        isMerged = true;
                        mergeSnapshot = mergeStore.getSnapshot(targetId, mergeStore.lastSessionEndDate(), appVersionId);
                        mergeSnapshot.setTask(this);
                        File mergingFile = mergeSnapshot.writeJson(true);
                        isMerged = mergeJsonFiles(mergingFile, jsonFile);
                        // Removing the version from the caller's merge list keeps the second pass
                        // in doInBackground from uploading it again.
                        bothAppVersionList.remove(appVersionId);
                    }
                    // A status other than 200 or 201 does not stop the loop, and the next
                    // version's result overwrites this one. Only an IOException ends the loop.
                    result = requestUpload(snapshot, jsonFile, mergeSnapshot, isMerged);
                    sLogger.debug("Uploaded result for targetID[{}]-- AppVersion = {}", targetId, appVersionId);
                } catch (IOException ex) {
                    //NOSONAR
                    result = new UploadResult(ex);
                    sLogger.error("Error writing or uploading usage data ", ex);
                    break;
                }
            }
            return result;
        }

        private UploadResult uploadSnapshot(AppUsageStore usageStore
                , List<String> appVersionList
                , Date lastEndSessionDate) {
            UploadResult result = null;
            for (String appVersionId: appVersionList) {
                if (isCancelled()) {
                    sLogger.debug("Usage upload is cancelled for app version: {}", appVersionId);
                    result = new UploadResult(new IOException(UPLOAD_CANCELLED));
                    break;
                }
                try (AppUsageSnapshot snapshot = usageStore.getSnapshot(targetId, lastEndSessionDate, appVersionId)) {
                    snapshot.setTask(this);

                    File jsonFile = snapshot.writeJson(true);
                    if (jsonFile == null) {
                        result = new UploadResult(new IOException(EMPTY_REPORT));
                        sLogger.debug(EMPTY_REPORT);
                        continue;
                    }

                    result = requestUpload(snapshot, jsonFile, null, false);
                    sLogger.debug("Uploaded result for targetID[{}]-- AppVersion = {}", targetId, appVersionId);
                } catch (IOException ex) {      //NOSONAR
                    result = new UploadResult(ex);
                    sLogger.error("Error writing or uploading usage data ", ex);
                    break;
                }
            }
            return result;
        }

        /**
         * Returns false when the merge file could not be read or the merged JSON could not be
         * written, so the merged records are not removed after the upload.
         */
        private boolean mergeJsonFiles(File mergingFile, File jsonFile) {
            // The early returns here and below (no merge file, unreadable JSON, no sessions) leave
            // both files as they are.
            if (mergingFile == null) return true;
            JSONObject mergingJson = AppUsageSnapshot.readJson(mergingFile);
            JSONObject mainJson = AppUsageSnapshot.readJson(jsonFile);
            if ((mergingJson == null) || (mainJson == null)) {
                sLogger.error("One or more usage json files failed to be read or parsed");
                return false;
            }
            try {
                JSONArray sessions = mergingJson.getJSONArray("sessions");
                if((sessions == null)||(sessions.length() == 0)) return true;
                for (int i = 0; i < sessions.length(); i++) {
                    mainJson.accumulate("sessions", sessions.get(i));
                }
            } catch (JSONException jex) {
                sLogger.error("Failed to fetch sessions from read JSON", jex);      //NOSONAR
            }
            // This point is reached after the sessions were copied or fetching them failed. In
            // both cases the main file is rewritten and the merge file deleted.
            String json = mainJson.toString();
            boolean written = true;

            // Opening with append false truncates the file, so the merged JSON replaces the old
            // content.
            try (FileOutputStream fileOutputStream = new FileOutputStream(jsonFile, false); OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8.name())) {
                writer.write(json);
                writer.flush();
            } catch (FileNotFoundException fNotfoundEx) {
                sLogger.error("Output file no longer exists", fNotfoundEx);     //NOSONAR
                written = false;
            } catch (IOException e) {
                sLogger.error("Failed to write out merged usage JSON", e);  //NOSONAR
                written = false;
            }
            if (!mergingFile.delete()) sLogger.error("Failed to delete unattributed json file");
            return written;
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            // removeTask must run before fireUploadEvent. AsyncTask still reports RUNNING until
            // onPostExecute returns, so without clearing the field first, a listener that starts a
            // new upload from onSuccess or onError would get an IllegalStateException.
            removeTask();
            fireUploadEvent(result);
        }

        @Override
        protected void onCancelled(UploadResult result) {
            // The task is cleared first for the same reason as in onPostExecute. The listener
            // always gets the cancelled error, whatever doInBackground returned.
            removeTask();
            fireUploadEvent(new UploadResult(new IOException(UPLOAD_CANCELLED)));
        }

        private synchronized static void fireUploadEvent(@NonNull UploadResult result) {
            if (null == sUploadListener) {
                sLogger.debug("No usage upload listener.");
                return;
            }
            if (result.isSuccessful) {
                sLogger.debug("Calling upload listener #onSuccess");
                sUploadListener.onSuccess();
            } else {
                sLogger.debug("Calling upload listener #onError");
                sUploadListener.onError(result.getError());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... percentage) {
            sLogger.debug("Sending completion percentage to listener: {}", percentage[0]);
            fireProgressEvent(percentage[0]);
        }

        ProgressCollector<UploadTask> getCollector() {
            return progressCollector;
        }

        private synchronized void fireProgressEvent(int percentage) {
            if (null != sUploadListener) {
                sUploadListener.onProgress(percentage);
            }
        }

        private UploadResult requestUpload(@NonNull AppUsageSnapshot snapshot, @NonNull File file, @Nullable AppUsageSnapshot mergeSnapshot, boolean isMerged) throws IOException {
            String fileNameString = file.getName();
            sLogger.debug("Sending upload request for targetID[{}], file [{}]", targetId, fileNameString);
            final UploadResult uploadResult;
            RequestBody requestBody =
                    new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addPart(
                                    Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileNameString + "\"")
                                    , new ProgressRequestBody(this, file, MediaType.parse("text/plain"))
                            )
                            .build();

            Request request =
                    new Request.Builder()
                            .url(baseUrl)
                            .post(requestBody)
                            .build();

            try (final Response response = okHttpClient.newCall(request).execute()) {
                int statusCode = response.code();
                if ((statusCode == UPLOAD_OK) || (statusCode == UPLOAD_SUCCESS)) {
                    // Records are removed only on 200 or 201, so data from a failed request stays in
                    // the store for a later upload. Any other status, 403 included, becomes an
                    // HttpException.
                    uploadResult = new UploadResult();
                    // Remove on success.
                    snapshot.removeRecords();
                    if (isMerged && mergeSnapshot != null) {
                        mergeSnapshot.removeRecords();
                    }
                } else {
                    uploadResult = new UploadResult(new HttpException(response));
                }
            } finally {
                // The merge snapshot is opened outside the caller's try-with-resources, so it is
                // closed here.
                if (mergeSnapshot != null) {
                    mergeSnapshot.close();
                }
            }
            // Finally remove the temporary file, regardless.
            if (!file.delete()) {
                sLogger.debug("Failed to delete usage upload file after upload.");
            }

            return uploadResult;
        }
    }

    private static final class ProgressRequestBody extends RequestBody implements ProgressListener {
        private UploadTask uploadTask;
        private final File file;
        private final MediaType mediaType;
        private ProgressCollector progressCollector;
        private int bucketId;

        ProgressRequestBody(UploadTask uploadTask, File file, MediaType mediaType) {
            this.uploadTask = uploadTask;
            this.file = file;
            this.mediaType = mediaType;
            progressCollector = this.uploadTask.getCollector();
            // The bucket is taken when the body is built, not when it is written. Each request
            // therefore uses one bucket even if it is never sent.
            this.bucketId = progressCollector.join();
            sLogger.debug("ProgressRequestBody is assigned progress bucket {}.", bucketId);
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            // This is read from the file on each call, so the file must not change size while the
            // request is built and sent.
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = com.sap.cloud.mobile.foundation.networking.Progress.sourceWithProgress(
                        Okio.source(file), contentLength(), this
                );

                while (source.read(sink.buffer(), 2048L) != -1) {
                    // Each 2048-byte chunk is flushed at once, so the progress reported by the
                    // wrapped source follows the bytes passed on rather than bytes left in the
                    // buffer.
                    sink.flush();
                }
            } finally {
                Util.closeQuietly(source);
            }

            // This call sits outside the finally, so it is reached only after the whole file was
            // written. It forces the bucket to 100 even if the last reported percentage was lower.
            // A repeated write only sets the same value again.
            progressCollector.done(bucketId);
        }

        @Override
        public void update(long bytesRead, int percentage) {
            sLogger.debug("Usage Upload Request completed percentage: {}", percentage);
            progressCollector.reportProgress(bucketId, percentage);
        }
    }

    abstract static class ProgressCollector<T extends AsyncTask<?, ?, ?>> {

        private static final Logger sLogger = LoggerFactory.getLogger(ProgressCollector.class);
        private static final int MAX_PROGRESS = 100;
        private static final int DEFAULT_MAX_BATCH = 10;
        private int maxBatches = DEFAULT_MAX_BATCH;
        private int lastBucketNumber;

        private int totalBuckets;
        private int[] buckets;
        private int currentBatch;
        private boolean done;
        private T task;
        private boolean configured;

        T getTask() {
            return task;
        }

        /**
         * batches becomes the percent step used in reportProgress, and both values must be
         * positive. Until configure runs, join and reportProgress throw.
         */
        ProgressCollector<T> configure(@NonNull T task, int totalBuckets, int batches) {
            if ((batches <= 0) || (totalBuckets <= 0)) {
                throw new IllegalArgumentException("Total buckets and/or maximum batch should be greater than 0.");
            }

            maxBatches = batches;
            buckets = new int[totalBuckets];
            this.task = task;
            this.totalBuckets = totalBuckets;
            configured = true;
            sLogger.debug("Constructed Progress Collector with {} buckets.", this.totalBuckets);
            return this;
        }

        /**
         * Bucket numbers start at 0. Example with 2 buckets: the calls return 0, then 1, and a
         * third call throws.
         */
        int join() {
            checkState();

            int bucketNumber = lastBucketNumber;
            if (bucketNumber + 1 <= totalBuckets) {
                lastBucketNumber = bucketNumber + 1;
                sLogger.debug("Bucket[{}] joined.", bucketNumber);
            } else {
                throw new IllegalStateException("Exceeded the bucket limit.");
            }
            return bucketNumber;
        }

        void reportProgress(int bucketNumber, int progress) {
            checkState();

            sLogger.debug("Bucket[{}] reported progress {}.", bucketNumber, progress);
            // A bucket holds its latest value, not a running sum, so a repeated report overwrites
            // the earlier one.
            buckets[bucketNumber] = progress;
            int sum = 0;
            for (int c : buckets) {
                sum += c;
            }

            // this is the true progress
            int avg = (int) (sum * 1.0) / buckets.length;
            sLogger.debug("Average progress so far: {}.", avg);
            // maxBatches acts as a step size in percent. With 10, an average of 37 is batch 3. The
            // listener hears only when the average enters a higher multiple of 10, so it gets at
            // most 10 events and never a value lower than one already sent.
            int newCurrentBatch = avg / maxBatches;
            sLogger.debug("currentBatch = {}, existing currentBatch = {}.", newCurrentBatch, currentBatch);

            if (newCurrentBatch > currentBatch && !done) {
                currentBatch = newCurrentBatch;
                sLogger.debug("Sending progress batch {} with percentage {}.", currentBatch, avg);
                sendProgress(avg);
                // done is set only when the average is exactly 100, and it blocks any further
                // events.
                if (avg == MAX_PROGRESS) {
                    done = true;
                }
            }
        }

        void done(int bucketNumber) {
            checkState();
            reportProgress(bucketNumber, MAX_PROGRESS);
        }

        private void checkState() {
            if (!configured) {
                throw new IllegalStateException("Progress Collector is not yet configure.");
            }
        }

        abstract void sendProgress(int percentage);
    }

    private final static String UPLOAD_ALREADY_IN_PROGRESS = "Usage upload is in progress";
    private final static String EMPTY_REPORT = "Empty usage report, nothing to upload.";
    private final static String NO_TASK_TO_CANCEL = "There is no upload task to cancel.";
    private final static String UPLOAD_CANCELLED = "Upload is cancelled.";
}
