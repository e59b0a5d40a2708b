package com.sap.cloud.mobile.foundation.settings;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the reading of settings to and from the backend.
 *
 */
public class Settings {

    /**
     * Together with MOBILE_SERVICES_APP_PREFIX this forms the storage path. The application id
     * appears twice, once after each constant.
     */
    private static final String MOBILE_STORAGE_RUNTIME_APP = "/Storage/v1/runtime/application/";
    private static final String MOBILE_SERVICES_APP_PREFIX = "mobileservices/application/";
    private static Logger LOGGER = LoggerFactory.getLogger(Settings.class);

    private OkHttpClient urlSession;
    private String userSettingsUrl;
    private String appSettingsUrl;
    /**
     * Stays null when no device id is given, which leaves the DEVICE target without a URL.
     */
    private String deviceSettingUrl = null;

    /**
     * This defines the possible targets that one can read or write settings to. This can be from the scope of the Application, the current user, or the active device.
     * DEVICE will only work if the SettingsParameters deviceId was set
     */
    public enum SettingTarget {
        APPLICATION,
        USER,
        DEVICE
    }

    /**
     * This interface consists of success and error methods for the Listener
     */
    public interface CallbackListener {
        void onSuccess(@NonNull JSONObject response);
        void onError(@NonNull Throwable throwable);
    }

    /**
     * The constructor for the Setting class. The OKHTTPCLient and settingsParameters object needs to be provided.
     *
     * @param httpsUrlSession An OKHTTPClient
     * @param parameters      Specifies the parameters for the endpoint to be. This includes applicationID, deviceID etc.
     */
    public Settings(@NonNull OkHttpClient httpsUrlSession, @NonNull SettingsParameters parameters) {
        urlSession = httpsUrlSession;

        // ready url strings for each of targets that will be used on the backend for load, update, modify and create calls
        String url = parameters.getBackendUrl().toString();
        // The trailing-slash check keeps exactly one slash between the backend URL and the path.
        // With base "b" and application id "A", APPLICATION resolves to
        // "b/mobileservices/application/A/Storage/v1/runtime/application/A/global", whether or not
        // the base ends in "/".
        if (url.endsWith("/")) {
            appSettingsUrl =   url
                    + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                    + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId() + "/global";

            userSettingsUrl =  url
                    + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                    + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId() + "/currentuser";
        } else {
            appSettingsUrl = url  +
                    "/"
                    + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                    + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId() + "/global";

            userSettingsUrl = url  +
                    "/"
                    + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                    + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId() + "/currentuser";
        }
        String deviceId = parameters.getDeviceId();
        if (deviceId != null) {
            if (url.endsWith("/")) {
                // With device id "D" the device URL ends in ".../runtime/application/A/device/D".
                deviceSettingUrl =  url
                        + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                        + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId() + "/device/"
                        + deviceId;
            } else {
                deviceSettingUrl = url +
                        "/"
                        + MOBILE_SERVICES_APP_PREFIX + parameters.getApplicationId()
                        + MOBILE_STORAGE_RUNTIME_APP + parameters.getApplicationId()
                        + "/device/" + deviceId;
            }
        }
    }

    /**
     * Load settings from the DEVICE target (i.e. equivalent to calling load(SettingTarget.DEVICE, keyPath, successListener)).
     *
     * @param keyPath         This is the path of setting key to be loaded from the selected target. A null will load all settings from the target.
     * @param listener Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void load(@Nullable String keyPath,
                     @NonNull CallbackListener listener
    ) {
        // Defaults to DEVICE, so without a device id the load ends in onError.
        load(SettingTarget.DEVICE, keyPath, listener);
    }

    /**
     * Load settings from the targeted location.
     *
     * @param target   This is where the settings are to be loaded from - from the scope of the Application, the current user, or the active device.
     *                 DEVICE will only work if the SettingsParameters deviceId was set
     * @param keyPath         This is the path of setting key to be loaded from the selected target. A null will load all settings from the target.
     * @param listener Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void load(@NonNull SettingTarget target, @Nullable String keyPath,
                     @NonNull CallbackListener listener
    ) {

        String urlString = getTargetUrlString(target);
        // A leading slash on keyPath serves as the separator, so "x" and "/x" load the same URL.
        if (urlString != null && keyPath != null && keyPath.startsWith("/")) {
            urlString = urlString + keyPath;
        } else if (urlString != null && keyPath != null) {
            urlString = urlString + "/" + keyPath;
        }

        Request request = null;
        // If urlString is null here, request stays null and SettingLoadTask reports the missing
        // target through onError instead of throwing.
        if (urlString != null) {
            request = new Request.Builder()
                    .url(urlString)
                    .get()
                    .addHeader("Accept", "Application/json")
                    .addHeader("Content-Type", "Application/json")
                    .build();
        }
        // The thread-pool executor runs tasks in parallel, so separate load, store and delete
        // calls have no guaranteed order relative to each other. Results are delivered on the main
        // thread through onPostExecute.
        new SettingLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlSession, request, listener);

    }

    /**
     * Delete a setting from the device target (i.e. equivalent to calling delete(SettingTarget.DEVICE, keyPath, successListener)).
     *
     * @param keyPath         This is the key to be searched
     * @param listener    Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void delete(@Nullable String keyPath,
                       @NonNull CallbackListener listener) {
        delete(SettingTarget.DEVICE, keyPath, listener);
    }

    /**
     * Delete a setting of a targeted location.
     *
     * @param target   This is where the settings are to be deleted from - from the scope of the Application, the current user, or the active device.
     *                 DEVICE will only work if the SettingsParameters deviceId was set
     * @param keyPath         This is the key to be searched
     * @param listener    Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void delete(@NonNull SettingTarget target, @Nullable String keyPath,
                   @NonNull CallbackListener listener) {

        Request request = null;
        String urlString = getTargetUrlString(target);
        if (urlString != null) {
            if (keyPath != null) {
                urlString = urlString + "/" + keyPath;
            }

            request = new Request.Builder()
                    .addHeader("Accept", "Application/json")
                    .addHeader("Content-Type", "Application/json")
                    .url(urlString)
                    .delete()
                    .build();
        }

        // No payload from the server is passed on. Success is reported as a small JSON object with
        // a code and message, built in SettingModifyTask.
        new SettingModifyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlSession, request, listener);
    }

    /**
     * Store a key value pair in the DEVICE target (i.e. equivalent to calling store(SettingTarget.DEVICE, keyPath, keyValuePairs, successListener)).
     *
     * @param keyPath         This can be a key or key hierarchy, i.e. a key name or a series of keys with slashes separating one key from the next, example - a/b/c.
     * @param keyValuePairs    A JSONObject that stores the values to be saved.
     * @param listener Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void store(@NonNull String keyPath, @NonNull JSONObject keyValuePairs,
                      @NonNull CallbackListener listener

    ) {
        // Defaults to DEVICE. Without a device id on the parameters, the store attempt ends in
        // onError.
        store(SettingTarget.DEVICE, keyPath, keyValuePairs, listener);
    }

    /**
     * Store a key value pair in the targeted location.
     *
     * @param target         This is where the settings are saved to - from the scope of the Application, the current user, or the active device.
     *                       DEVICE will only work if the SettingsParameters deviceId was set
     * @param keyPath         This can be a key or key hierarchy, i.e. a key name or a series of keys with slashes separating one key from the next, example - a/b/c.
     * @param keyValuePairs    A JSONObject that stores the values to be saved.
     * @param listener Listener for the success (i.e. JSONObject response) or error responses (i.e. Throwable).
     */
    public void store(@NonNull SettingTarget target, @Nullable String keyPath, @NonNull JSONObject keyValuePairs,
                      @NonNull CallbackListener listener

    ) {

        // The whole update-then-create sequence runs on a background thread, because update and
        // create block on the network.
        new SettingStoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                        target, keyPath, keyValuePairs, listener);

    }

    private void update(@NonNull SettingTarget target, @Nullable String keyPath, @NonNull JSONObject keyValuePairs,
                        @NonNull CallbackUpdateListener listener
    ) {
        // The body is given as explicit UTF-8 bytes, so non-ASCII characters in values do not
        // depend on the platform default charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                                              keyValuePairs.toString().getBytes(Charset.forName("UTF-8")));

        String urlString = getTargetUrlString(target);

        // Errors are reported through the listener rather than thrown, so SettingStoreTask can
        // record them.
        if (urlString == null) {
            listener.onError(new Exception("Specified target is not specified check your constructor for settings"));
            return;
        }
        if (keyPath != null) {
            urlString = urlString + "/" + keyPath;
        }

        Request request = new Request.Builder()
                .addHeader("Accept", "Application/json")
                .addHeader("Content-Type", "Application/json")
                .url(urlString)
                .put(body)
                .build();
        try {
            // This call blocks and is made only from SettingStoreTask.doInBackground, never from
            // the main thread. Any HTTP status, including error codes, goes to onSuccess. Only
            // transport failures reach onError.
            Response response = urlSession.newCall(request).execute();
            listener.onSuccess(response);

        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            listener.onError(new Exception("Could not reach server"));
        }
    }

    private void create(@NonNull SettingTarget target, @Nullable String keyPath, @NonNull JSONObject keyValuePairs,
                        @NonNull CallbackUpdateListener listener
    ) {

        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), keyValuePairs.toString());

        String urlString = getTargetUrlString(target);
        if (urlString == null) {
            listener.onError(new Exception("Specified target is not specified check your constructor for settings"));
            return;
        }

        if (keyPath != null) {
            urlString = urlString + "/" + keyPath;
        }

        Request request = new Request.Builder()
                .addHeader("Accept", "Application/json")
                .addHeader("Content-Type", "Application/json")
                .url(urlString)
                .post(body)
                .build();
        try {
            // Same contract as update: any status goes to onSuccess, and only an IOException goes
            // to onError.
            Response response = urlSession.newCall(request).execute();

            listener.onSuccess(response);

        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            listener.onError(new Exception("Could not reach server"));
        }
    }

    /**
     * Returns null for DEVICE when the constructor was given no device id.
     */
    private String getTargetUrlString(SettingTarget target) {
        switch (target) {
            case APPLICATION:
                return appSettingsUrl;
            case USER:
                return userSettingsUrl;
            case DEVICE:
                return deviceSettingUrl;
        }
        // Reached only if a constant is added to SettingTarget without a matching case. A null
        // target throws in the switch before this line.
        return userSettingsUrl;
    }
    /**
     * Internal callback that hands back the raw Response, so SettingStoreTask can inspect the
     * status code before deciding to create.
     */
    private interface CallbackUpdateListener {
        void onSuccess(@NonNull Response response);
        void onError(@NonNull Throwable throwable);
    }
    /**
     * Non-static because it calls the enclosing instance's update and create. Parameters are
     * positional: target, keyPath, keyValuePairs, listener.
     */
    private class SettingStoreTask extends AsyncTask<Object, Void, Response> {
        private Throwable executionSettingsException = null;
        private Response executionResponse = null;
        CallbackListener callbackListener = null;

        @Override
        protected Response doInBackground(Object... parameters) {
            final SettingTarget target = (SettingTarget) parameters[0];
            final String keyPath = (String) parameters[1];
            final JSONObject keyValuePairs = (JSONObject) parameters[2];

            this.callbackListener = (CallbackListener) parameters[3];
            // Try an update first and fall back to creating the setting unless the update returned 204
            update(target, keyPath, keyValuePairs, new CallbackUpdateListener() {
                @Override
                public void onSuccess(@NonNull Response response) {
                    // A 204 means the existing setting was replaced, so no POST follows. Any other
                    // status, successful or not, triggers a create, and the create's response
                    // replaces the update's.
                    if (response.code() == 204) {
                        executionResponse = response;
                    } else {
                        response.close();
                        create(target, keyPath, keyValuePairs, new CallbackUpdateListener() {
                            @Override
                            public void onSuccess(@NonNull Response response) {
                                executionResponse = response;
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                executionSettingsException = throwable;
                            }
                        });
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    executionSettingsException = throwable;
                }
            });
            // The listeners run synchronously inside update and create, so their results are
            // already set here. Whenever no response was recorded, any error they stored is
            // replaced by this generic exception.
            if (executionResponse == null) {
                LOGGER.error("Failed to reach server");
                executionSettingsException = new Exception("Failed to reach server");
            }

            return executionResponse;
        }

        @Override
        protected void onPostExecute(final Response response) {
            // isSuccessful covers all 2xx codes. The response body is not passed on, only a fixed
            // success object.
            if (response != null) {
                if (response.isSuccessful()) {
                    JSONObject topLevel = new JSONObject();
                    try {
                        topLevel.put("code",1);
                        topLevel.put("message","Update operation Successful");
                        this.callbackListener.onSuccess(topLevel);
                    } catch (JSONException e) {
                        LOGGER.error(e.getMessage());
                        this.callbackListener.onError(new IOException("Failed to construct settings response.", e));
                    }
                } else {
                    LOGGER.error("Unexpected HTTP response " + response.code() + ".");
                    this.callbackListener.onError(new HttpException(response));
                }
                response.close();
            } else {
                this.callbackListener.onError(executionSettingsException);
            }

        }


    }


    /**
     * Static and independent of the enclosing instance. Parameters are positional: client,
     * request, listener.
     */
    private static class SettingModifyTask extends AsyncTask<Object, Void, Response> {
        private Exception executionSettingsException = null;
        CallbackListener callbackListener = null;
        Response response = null;

        @Override
        protected Response doInBackground(Object... parameters) {
            OkHttpClient httpClient = (OkHttpClient) parameters[0];
            Request request = (Request) parameters[1];
            this.callbackListener = (CallbackListener) parameters[2];
            if (request == null) {
                LOGGER.error("Specified target is not specified check your constructor for settings");
                executionSettingsException = new Exception("Specified target is not specified check your constructor for settings");
                return null;
            }

            try {
                // AsyncTask makes fields assigned in doInBackground visible in onPostExecute,
                // which reads response and callbackListener.
                response = httpClient.newCall(request).execute();
                return response;
            } catch (IOException e) {
                LOGGER.error(e.getMessage());
                executionSettingsException = new IOException("Could not reach server.", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Response response) {
            if (response != null) {
                // The HTTP method of the sent request picks the success message, and only DELETE
                // is distinguished.
                String methodType = response.request().method().toLowerCase(Locale.getDefault());
                JSONObject topLevel = new JSONObject();
                try {
                    if (response.isSuccessful()) {
                        if (methodType.equalsIgnoreCase("delete")) {
                            topLevel.put("code", 1);
                            topLevel.put("message", "Delete operation Successful");
                        } else {
                            topLevel.put("code", 1);
                            topLevel.put("message", "Update operation Successful");
                        }
                        this.callbackListener.onSuccess(topLevel);
                    } else {
                        LOGGER.error("Unexpected HTTP response " + response.code() + ".");
                        this.callbackListener.onError(new HttpException(response));
                    }
                } catch (JSONException e) {
                    LOGGER.error(e.getMessage(), e);
                    this.callbackListener.onError(new IOException("Failed to construct settings response.", e));
                }
                response.close();
            } else {
                // On transport failure the listener gets the IOException recorded in
                // doInBackground, which carries the original as its cause.
                this.callbackListener.onError(executionSettingsException);
            }

        }

    }

    /**
     * Parameters are positional: client, request (null when the target has no URL), listener.
     */
    private static class SettingLoadTask extends AsyncTask<Object, Void, JSONObject> {
        private Exception executionSettingsException = null;
        private CallbackListener callbackListener = null;

        @Override
        protected JSONObject doInBackground(Object... parameters) {
            OkHttpClient httpClient = (OkHttpClient) parameters[0];
            Request request = (Request) parameters[1];
            JSONObject result = null;
            this.callbackListener = (CallbackListener) parameters[2];
            if (request != null) {

                try {
                    Response response = httpClient.newCall(request).execute();
                    final ResponseBody body = response.body();
                    // Only 200 counts as success. Any other status, including other 2xx codes,
                    // becomes an HttpException.
                    if (response.code() == 200) {
                        if (body != null) {
                            final String output = body.string();

                            try {
                                // The body must be a JSON object. An array or a plain value throws
                                // JSONException, which is recorded and ends in onError.
                                result = new JSONObject(output);

                            } catch (JSONException e) {
                                this.executionSettingsException = e;
                                LOGGER.debug("Failed to get the settings from server", e);
                            }
                        } else {
                            LOGGER.error("Response contains invalid body");
                            this.executionSettingsException = new Exception("Response contains invalid body");
                        }
                    } else {
                        this.executionSettingsException = new HttpException(response);
                        LOGGER.debug("Failed to get the settings from server with http code ["
                                                 + Integer.toString(response.code()) + "]");
                    }
                } catch (IOException ex) {
                    LOGGER.error(ex.getMessage(), ex);
                    executionSettingsException = new Exception("Could not reach server");

                }
            } else {
                LOGGER.error("Specified target is not specified check your constructor for settings");
                executionSettingsException = new Exception("Specified target is not specified check your constructor for settings");
            }
            return result;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            // Success or failure depends only on whether a result was parsed. Every path that
            // leaves result null also records an exception.
            if (result != null) {
                this.callbackListener.onSuccess(result);
            } else {
                this.callbackListener.onError(executionSettingsException);
            }

        }
    }

    /**
     * The keyPath of settings defined in the backend are defined here.
     */
    public static class KeyPath {

        /**
         * The TOPMOST root in the backend settings
         */
        @NonNull
        public static final String MOBILESERVICES = "mobileservices";
        /**
         * This sub setting of the MOBILESERVICES
         */
        @NonNull
        public static final String SETTINGSEXCHANGE = MOBILESERVICES + "/settingsExchange";
        /**
         * This sub setting of the SETTINGSEXCHANGE.
         */
        @NonNull
        public static final String USAGEPOLICY = SETTINGSEXCHANGE + "/usagePolicy";

        /**
         * This is a child of USAGEPOLICY. This setting defines after how many days usage data is uploaded.
         **/

        @NonNull
        public static final String UPLOADDATAAFTERDAYS = USAGEPOLICY + "/uploadDataAfterDays";

        /**
         * This is a child of USAGEPOLICY. This setting is used to determine if data collection is enabled or not (Boolean).
         */
        @NonNull
        public static final String DATACOLLECTIONENABLED = USAGEPOLICY + "/dataCollectionEnabled";

        /**
         * This sub setting of the SETTINGSEXCHANGE.
         */
        @NonNull
        public static final String LOGSETTINGS = SETTINGSEXCHANGE + "/logSettings";
        /**
         * This is a child of LOGSETTINGS. This setting is used to determine if the log is enabled or not and can be set to true or false (Boolean).
         */
        @NonNull
        public static final String LOGENABLED = LOGSETTINGS + "/logEnabled";
        /**
         * This is a child of LOGSETTINGS. This setting controls how long before the logs expire.
         */
        @NonNull
        public static final String LOGENTRYEXPIRY = LOGSETTINGS + "/logEntryExpiry";
        /**
         * This is a child of LOGSETTINGS. This setting controls the level of the logs (String).
         */
        @NonNull
        public static final String LOGLEVEL = LOGSETTINGS + "/logLevel";

        /**
         * This sub setting of the SETTINGSEXCHANGE.
         */
        @NonNull
        public static final String FEATUREVECTORPOLICIES = SETTINGSEXCHANGE + "/featureVectorPolicies";
        /**
         * This is a child of FEATUREVECTORPOLICIES. This setting is used to turn all feature vectors on or off (Boolean).
         */
        @NonNull
        public static final String FEATUREVECTORPOLICYALLENABLED = FEATUREVECTORPOLICIES + "/featureVectorPolicyAllEnabled";
        /**
        * This is a child of FEATUREVECTORPOLICIES. This setting is used to turn on or off features dynamically (List).
        */
        @NonNull
        public static final String RESTRICTEDPOLICIES = FEATUREVECTORPOLICIES + "/restrictedPolicies";

        /**
         * This sub setting of the SETTINGSEXCHANGE.
         */
        @NonNull
        public static final String PASSWORDPOLICY = SETTINGSEXCHANGE + "/passwordPolicy";
        /**
         * This is a child of PASSWORDPOLICY. This setting is used to determine if password policy is enabled or not and can be set to true or false (Boolean).
         */
        @NonNull
        public static final String PASSWORDPOLICYENABLED = PASSWORDPOLICY + "/passwordPolicyEnabled";

        /**
         * This is a child of PASSWORDPOLICY. This defines how many days before the password must be changed (Integer)
         */
        @NonNull
        public static final String PASSWORDPOLICYEXPIRESINNDAYS = PASSWORDPOLICY + "/passwordPolicyExpiresInNDays";

        /**
         * This is a child of PASSWORDPOLICY. This defines if password requires lower case characters (Boolean)
         */
        @NonNull
        public static final String PASSWORDPOLICYLOWERREQUIRED = PASSWORDPOLICY + "/passwordPolicyLowerRequired";

        /**
         * This is a child of PASSWORDPOLICY. This defines the lock timeout of the password.
         */

        @NonNull
        public static final String PASSWORDPOLICYLOCKTIMEOUT = PASSWORDPOLICY + "/passwordPolicyLockTimeout";

        /**
         * This is a child of PASSWORDPOLICY. This defines the maximum number of password retries (Integer).
         */
        @NonNull
        public static final String PASSWORDPOLICYRETRYLIMIT = PASSWORDPOLICY + "/passwordPolicyRetryLimit";


        /**
         * This is a child of PASSWORDPOLICY. This defines the minimum length of the password (Integer).
         */
        @NonNull
        public static final String PASSWORDPOLICYMINLENGTH = PASSWORDPOLICY + "/passwordPolicyMinLength";
        /**
         * This is a child of PASSWORDPOLICY. This defines the minimum unique characters of the password (Integer).
         */
        @NonNull
        public static final String PASSWORDPOLICYMINUNIQUECHARS = PASSWORDPOLICY + "/passwordPolicyMinUniqueChars";

        /**
         * This is a child of PASSWORDPOLICY. This defines if fingerprint is enabled (Boolean).
         */

        @NonNull
        public static final String PASSWORDPOLICYFINGERPRINTENABLED = PASSWORDPOLICY + "/passwordPolicyFingerprintEnabled";
        /**
         * This is a child of PASSWORDPOLICY. This defines the upper case requirements of the password (Boolean).
         */
        @NonNull
        public static final String PASSWORDPOLICYUPPERREQUIRED = PASSWORDPOLICY + "/passwordPolicyUpperRequired";

        /**
         * This is a child of PASSWORDPOLICY. This defines the digit requirements of the password.
         */
        @NonNull
        public static final String PASSWORDPOLICYDIGITREQUIRED = PASSWORDPOLICY + "/passwordPolicyDigitRequired";

        /**
         * This is a child of PASSWORDPOLICY. This defines the special character requirements of the password.
         */
        @NonNull
        public static final String PASSWORDPOLICYSPECIALREQUIRED = PASSWORDPOLICY + "/passwordPolicySpecialRequired";


        /**
         * This is a child of PASSWORDPOLICY. This defines if a default password is allowed (Boolean).
         */
        @NonNull
        public static final String PASSWORDPOLICYDEFAULTPASSWORDALLOWED = PASSWORDPOLICY + "/passwordPolicyDefaultPasswordAllowed";


        /**
         * This sub setting of the SETTINGSEXCHANGE.
         */
        @NonNull
        public static final String NETWORK_POLICY = SETTINGSEXCHANGE + "/NetworkPolicy";
        /**
         * This is a child of NETWORK_POLICY. This setting is used to determine if network policy is enabled or not and can be set to true or false (Boolean).
         */
        @NonNull
        public static final String NETWORKPOLICY_ENABLED = NETWORK_POLICY + "/NetworkPolicyEnabled";

        /**
         * This sub setting of the NETWORK_POLICY. These are network policies for the analytics data collection.
         */
        @NonNull
        public static final String NETWORK_POLICY_ANALYTICS = NETWORK_POLICY + "/analytics";
        /**
         * This is a child of NETWORK_POLICY_ANALYTICS. This setting is used to determine if analytics can be collected over Wifi (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_ANALYTICS_WIFI = NETWORK_POLICY_ANALYTICS + "/wifi";
        /**
         * This is a child of NETWORK_POLICY_ANALYTICS. This setting is used to determine if analytics can be collected over mobile network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_ANALYTICS_MOBILE = NETWORK_POLICY_ANALYTICS + "/mobileNetwork";
        /**
         * This is a child of NETWORK_POLICY_ANALYTICS. This setting is used to determine if analytics can be collected over roaming network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_ANALYTICS_ROAMING = NETWORK_POLICY_ANALYTICS + "/roaming";

        /**
         * This sub setting of the NETWORK_POLICY. These are network policies for the client resource.
         */
        @NonNull
        public static final String NETWORK_POLICY_CLIENT_RESOURCE = NETWORK_POLICY + "/clientResource";
        /**
         * This is a child of NETWORK_POLICY_CLIENT_RESOURCE. This setting is used to determine if the client resource can be used over Wifi (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_CLIENT_RESOURCE_WIFI = NETWORK_POLICY_CLIENT_RESOURCE + "/wifi";
        /**
         * This is a child of NETWORK_POLICY_CLIENT_RESOURCE. This setting is used to determine if the client resource can be used over mobile network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_CLIENT_RESOURCE_MOBILE = NETWORK_POLICY_CLIENT_RESOURCE + "/mobileNetwork";
        /**
         * This is a child of NETWORK_POLICY_CLIENT_RESOURCE. This setting is used to determine if the client resource can be used over roaming network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_CLIENT_RESOURCE_ROAMING = NETWORK_POLICY_CLIENT_RESOURCE + "/roaming";

        /**
         * This sub setting of the NETWORK_POLICY. These are network policies for the logs.
         */
        @NonNull
        public static final String NETWORK_POLICY_LOGS = NETWORK_POLICY + "/logs";
        /**
         * This is a child of NETWORK_POLICY_LOGS. This setting is used to determine if upload logs can be done over Wifi (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_LOGS_WIFI = NETWORK_POLICY_LOGS + "/wifi";
        /**
         * This is a child of NETWORK_POLICY_LOGS. This setting is used to determine if upload logs can be over mobile network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_LOGS_MOBILE = NETWORK_POLICY_LOGS + "/mobileNetwork";
        /**
         * This is a child of NETWORK_POLICY_LOGS. This setting is used to determine if upload logs can be done over roaming network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_LOGS_ROAMING = NETWORK_POLICY_LOGS + "/roaming";


        /**
         * This sub setting of the NETWORK_POLICY. These are network policies for the offline OData.
         */
        @NonNull
        public static final String NETWORK_POLICY_OFFLINE_ODATA = NETWORK_POLICY + "/offlineOData";
        /**
         * This is a child of NETWORK_POLICY_OFFLINE_ODATA. This setting is used to determine if offline OData can be done over Wifi (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_OFFLINE_ODATA_WIFI = NETWORK_POLICY_OFFLINE_ODATA + "/wifi";
        /**
         * This is a child of NETWORK_POLICY_OFFLINE_ODATA. This setting is used to determine if offline OData can be done over mobile network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_OFFLINE_ODATA_MOBILE = NETWORK_POLICY_OFFLINE_ODATA + "/mobileNetwork";
        /**
         * This is a child of NETWORK_POLICY_OFFLINE_ODATA. This setting is used to determine if offline OData can be done over roaming network (Boolean).
         */
        @NonNull
        public static final String NETWORK_POLICY_OFFLINE_ODATA_ROAMING = NETWORK_POLICY_OFFLINE_ODATA + "/roaming";
    }

}
