package com.sap.cloud.mobile.foundation.remotenotification;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <code>RemoteNotificationClient</code> class is a library component interface for registering a device token for remote notifications from a back-end gateway service.
 * The device token is obtained from the Google Firebase Cloud Messaging (FCM) service or other supported push notification services.
 */
public class RemoteNotificationClient {

    private static Logger loggerInstance = LoggerFactory.getLogger(RemoteNotificationClient.class);
    private static final String URL_PART_1 = "/mobileservices/push/v1/runtime/applications/";
    private static final String URL_PART_2 = "/os/android/devices/";
    private static final String URL_PART_2_4_BAIDU = "/os/baidu/devices/";
    private static final String FEEDBACK_URL_PART_2 = "/notifications";
    private static final String FEEDBACK_URL_PART_3 = "/status/";
    private static final String DEVICE_MODELKEY = "deviceModel";
    private static final String PUSH_TOKEN_KEY = "pushToken";
    private static final String PUSH_GROUP_KEY = "pushGroup";
    private static final String USER_LOCALE_KEY = "userLocale";
    private static final String TIME_ZONE_KEY = "timeZone";
    private static final String FORM_FACTOR_KEY = "formFactor";
    private static final String CAPABILITIES_KEY = "capabilities";
    private static final String CATEGORY_KEY = "category";
    private static final String NAME_KEY = "name";
    private static final String VALUE_KEY = "value";
    private static final String LAST_KNOWN_LOCATION_KEY = "lastKnownLocation";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDEKEY = "longitude";
    private final OkHttpClient urlHttpClient;
    private final URL destinationUrl;
    private final URL feedbackUrl;

    /**
     * Creates a new remote notification client.
     * A RemoteNotificationClient object contains information about the URL endpoint that will register the device token, and the network service to be used to post the request.
     *
     * @param urlHttpClient an OkHttpClient object used as the networking transport to the backend destination URL.
     * @param parameters    {@link SettingsParameters}
     * @throws MalformedURLException If the URL format created from the given information is invalid.
     */
    public RemoteNotificationClient(@NonNull OkHttpClient urlHttpClient, @NonNull SettingsParameters parameters) throws MalformedURLException {

        Objects.requireNonNull(urlHttpClient);
        Objects.requireNonNull(parameters);

        String urlPart;
        // Only BAIDU selects the Baidu path segment. Every other push service, including an unset
        // one, registers under the Android segment.
        if (parameters.getPushService() == SettingsParameters.PushService.BAIDU) {
            urlPart = URL_PART_2_4_BAIDU;
        } else {
            urlPart = URL_PART_2;
        }

        String deviceId = parameters.getDeviceId();

        // Only the device ID is checked before the URLs are built. Without it the path would end
        // in the literal text "null".
        if (deviceId == null) {
            loggerInstance.error("Device in the settingsParameter cannot be null");
            throw new IllegalArgumentException("Device in the settingsParameter cannot be null");
        }

        // The registration URL is backend URL, fixed prefix, application ID, OS segment and device
        // ID, with no separators added. For example, backend "B", application "A" and device "D"
        // give "B/mobileservices/push/v1/runtime/applications/A/os/android/devices/D". A trailing
        // slash on the backend URL therefore doubles the slash.
        String tempUrl = parameters.getBackendUrl() + URL_PART_1 + parameters.getApplicationId() + urlPart + deviceId;
        // The feedback base has no OS segment or device ID. updateNotificationStatus appends the
        // notification ID and status to it per call.
        String feedbackUrl = parameters.getBackendUrl() + URL_PART_1 + parameters.getApplicationId() + FEEDBACK_URL_PART_2;

        this.urlHttpClient = urlHttpClient;
        // new URL throws MalformedURLException before any field is assigned, so no half-built
        // client escapes.
        this.destinationUrl = new URL(tempUrl);
        this.feedbackUrl = new URL(feedbackUrl);

    }

    /**
     * Registers the given Google FCM device token.
     * The <code>pushToken</code> is additionally registered with the optional properties <code>RemoteNotificationParameters</code>.
     *
     * @param token      The device token obtained from the push notification service.
     * @param parameters Optional parameters that add more detailed information to the <code>pushToken</code> being registered.
     * @param completionHandler The class that contains the callback function providing the results of the web service.
     */
    public void registerDeviceToken(@NonNull String token, @Nullable RemoteNotificationParameters parameters, @NonNull CallbackListener completionHandler) {
        JSONObject jsonObject;
        // A null parameters argument becomes a default instance, so the body always carries
        // deviceModel "Android" and the pushed token.
        if (parameters != null) {
            jsonObject = createParametersDictionary(parameters, token);
        } else {
            jsonObject = createParametersDictionary(new RemoteNotificationParameters(), token);
        }
        String jString = null;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        if (jsonObject != null) {
            jString = jsonObject.toString();
        }
        RequestBody requestBody = null;
        // requestBody stays null only when building the JSON failed. The task then reports
        // "Invalid request body" through onError instead of this method throwing.
        if (jString != null) {
            requestBody = RequestBody.create(mediaType, jString);
        }

        RegisterTokenTask registerTokenTask = new RegisterTokenTask();

        // The argument order must match the casts in RegisterTokenTask.doInBackground: client,
        // URL, body, token, listener. The token is passed only so the task can reject an empty
        // one.
        registerTokenTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlHttpClient, destinationUrl, requestBody, token, completionHandler);

    }

    /**
     * Unregisters the device.
     *
     * @param completionHandler The class that contains the callback function providing the results of the web service.
     */
    public void unregisterDeviceToken(@NonNull CallbackListener completionHandler) {
        // The DELETE goes to the same device URL used for registration. A 404 reply is reported as
        // success by RemoteNotificationUpdateTask.
        Request request = new Request.Builder().url(destinationUrl).delete().build();
        RemoteNotificationUpdateTask remoteNotificationUpdateTask = new RemoteNotificationUpdateTask();
        remoteNotificationUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlHttpClient, request, completionHandler);
    }

    /**
     * Updates the notification status for the device. The API is used to acknowledge and confirm that the user has read a push notification alert.
     *
     * @param id                The notification ID.
     * @param status            The status to be updated.
     * @param completionHandler The class that contains the callback function providing the results of the web service.
     */
    public void updateNotificationStatus(@NonNull String id, @NonNull String status, @NonNull CallbackListener completionHandler) {
        String confirmationUrlString = feedbackUrl.toString();
        // For example, feedback base ".../applications/A/notifications" with ID "42" and status
        // "read" gives ".../notifications/42/status/read". ID and status are inserted as given,
        // without encoding.
        final String updatedNotificationURL = confirmationUrlString.concat("/" + id).concat(FEEDBACK_URL_PART_3).concat(status);
        // The PUT gets an empty body because the builder requires a non-null body for PUT. A null
        // media type sends no content type.
        Request request = new Request.Builder().url(updatedNotificationURL).put(RequestBody.create(null, "")).build();
        RemoteNotificationUpdateTask remoteNotificationUpdateTask = new RemoteNotificationUpdateTask();
        remoteNotificationUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlHttpClient, request, completionHandler);
    }

    /**
     * Creates a JSONObject dictionary of the properties based on the given information.
     *
     * @param parameters The properties for the payload.
     * @param token      The device token.
     * @return The dictionary object, or null if an error occurred.
     */
    private JSONObject createParametersDictionary(@NonNull RemoteNotificationParameters parameters, @NonNull String token) {

        // Putting a null value removes the key from a JSONObject, so any unset optional field is
        // left out of the payload rather than sent as null.
        JSONObject body = new JSONObject();
        try {

            body.put(DEVICE_MODELKEY, parameters.getDeviceType());
            body.put(PUSH_TOKEN_KEY, token);
            body.put(PUSH_GROUP_KEY, parameters.getPushGroup());
            body.put(USER_LOCALE_KEY, parameters.getUserLocale());
            body.put(TIME_ZONE_KEY, parameters.getTimeZone());
            body.put(FORM_FACTOR_KEY, parameters.getFormFactor());

            // lastKnownLocation is added only when a location was set. Latitude and longitude are
            // sent as strings.
            if (parameters.getLastKnownLocation() != null) {
                JSONObject lastKnownLocationObject = new JSONObject();
                lastKnownLocationObject.put(LATITUDE_KEY, parameters.getLastKnownLocation().getLatitude());
                lastKnownLocationObject.put(LONGITUDEKEY, parameters.getLastKnownLocation().getLongitude());
                body.put(LAST_KNOWN_LOCATION_KEY, lastKnownLocationObject);
            }

            // A null or empty capability array leaves the "capabilities" key out entirely. Each
            // getCapabilities call returns a new copy of the array.
            if (parameters.getCapabilities() != null && parameters.getCapabilities().length != 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < parameters.getCapabilities().length; i++) {

                    JSONObject capabilityObject = new JSONObject();
                    capabilityObject.put(CATEGORY_KEY, parameters.getCapabilities()[i].getCategory());
                    capabilityObject.put(NAME_KEY, parameters.getCapabilities()[i].getName());
                    capabilityObject.put(VALUE_KEY, parameters.getCapabilities()[i].getValue());
                    array.put(capabilityObject);
                }
                body.put(CAPABILITIES_KEY, array);
            }
        } catch (JSONException e) {
            loggerInstance.error(e.getMessage(), e);
            // Any JSONException makes the whole payload null. registerDeviceToken then sends no
            // body and the task reports an error.
            return null;
        }
        return body;
    }
    /**
     * The <code>RegisterTokenTask</code> class is an AsyncTask for executing the FCM device registration request in a background thread.
     */
    private static class RegisterTokenTask extends AsyncTask<Object, Void, Response> {

        private Throwable executionNotificationException = null;
        CallbackListener callbackListener = null;

        @Override
        protected Response doInBackground(Object... params) {

            OkHttpClient urlHttpClient = null;
            URL destinationUrl = null;
            RequestBody requestBody = null;
            String pushMessageFlag = null;
            Response response = null;

            urlHttpClient = (OkHttpClient) params[0];
            destinationUrl = (URL) params[1];
            requestBody = (RequestBody) params[2];
            pushMessageFlag = (String) params[3];
            callbackListener = (CallbackListener) params[4];

            // A missing body is checked first, so a failed JSON build is reported even when the
            // token is also empty.
            if (requestBody == null) {
                loggerInstance.error("Invalid request body");
                executionNotificationException = new Exception("Invalid request body");
                return null;
            }

            Request request = null;
            request = new Request.Builder().url(destinationUrl).put(requestBody).header("content-type", "application/json").build();
            // The request is built before this check, but nothing is sent when the token is null
            // or empty.
            if (pushMessageFlag == null || pushMessageFlag.length() == 0) {
                executionNotificationException = new Exception("Invalid Message Body");
                return null;
            }
            try {
                // Falls back to POST when the device is not registered yet
                Response putResponse = urlHttpClient.newCall(request).execute();
                // The first attempt is a PUT to the device URL. Only a 404 triggers the POST; any
                // other non-2xx status is handed to the listener as an HttpException.
                if (putResponse != null && putResponse.code() == 404) {
                    putResponse.close();
                    response = urlHttpClient.newCall(request.newBuilder().post(requestBody).build()).execute();
                } else {
                    response = putResponse;
                }
            } catch (IOException e) {
                loggerInstance.error(e.getMessage());
                executionNotificationException = e;
            }

            if (response == null) {
                loggerInstance.error("Request failed without any response");
                executionNotificationException = new Exception("Request failed without any response");
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response response) {

            // onPostExecute runs on the main thread, so listener callbacks happen there. The
            // exception stored in doInBackground is visible here because AsyncTask publishes
            // background results to the main thread.
            CallbackListener localCallBackListener = callbackListener;
            if (response != null) {
                if (response.isSuccessful()) {
                    localCallBackListener.onSuccess();
                } else {
                    localCallBackListener.onError(new HttpException(response));
                }
                // Closed once the listener has returned, which hands the connection back to the
                // pool; a listener reads an error body during onError.
                response.close();
            } else {
                localCallBackListener.onError(executionNotificationException);
            }

        }

    }

    /**
     * The <code>RemoteNotificationUpdateTask</code> class is an AsyncTask for executing the FCM service update request in a background thread.
     */
    private static class RemoteNotificationUpdateTask extends AsyncTask<Object, Void, Response> {

        Throwable executionNotificationException = null;
        CallbackListener callbackListener = null;

        @Override
        protected Response doInBackground(Object... params) {

            OkHttpClient urlHttpClient = (OkHttpClient) params[0];
            Request request = (Request) params[1];
            callbackListener = (CallbackListener) params[2];

            Response response = null;
            try {
                response = urlHttpClient.newCall(request).execute();
            } catch (IOException e) {
                loggerInstance.error("Request failed Check notification parameters");
                executionNotificationException = e;
            }
            if (response == null) {
                loggerInstance.error("Failed to reach server");
                executionNotificationException = new Exception("Failed to reach server");
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {

            CallbackListener localCallBackListener = callbackListener;

            if (response != null) {
                if (response.isSuccessful()) {
                    localCallBackListener.onSuccess();
                } else {
                    // A DELETE answered with 404 means there is no registration to remove, so
                    // unregistering an unregistered device still counts as success.
                    if (response.request().method().equals("DELETE") && response.code() == 404) {
                        loggerInstance.info("No device registration.");
                        localCallBackListener.onSuccess();
                    } else {
                        localCallBackListener.onError(new HttpException(response));
                    }
                }
                // Closed once the listener has returned, which hands the connection back to the
                // pool; a listener reads an error body during onError.
                response.close();
            } else {
                localCallBackListener.onError(executionNotificationException);
            }
        }
    }

    /**
     * Defines the functions that are called upon completion of the FCM device registration request.
     */
    public interface CallbackListener {
        /**
         * Will be called when the device registration completes successfully.
         */
        void onSuccess();

        /**
         * Will be called when the device registration failed.
         *
         * @param error The value that identifies the exception of the failed call.
         */
        void onError(@NonNull Throwable error);
    }

}
