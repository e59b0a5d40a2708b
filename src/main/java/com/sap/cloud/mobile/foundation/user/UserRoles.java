package com.sap.cloud.mobile.foundation.user;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.HttpException;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the Roles Service API through which to access role information for a user of the mobile application.
 * Expected response from the backend: HTTP 200 with a JSON object containing "id", "userName" and an optional
 * "roles" array of strings.
 */
public class UserRoles {

    /**
     * Used to register a call back to the application.
     */
    public interface CallbackListener {

        /**
         * The method to call back to return User Roles.
         *
         * @param roles the loaded user information.
         */
        void onSuccess(@NonNull UserInfo roles);

        /**
         * The method calls back on error.
         *
         * @param error reported while loading the user roles.
         */
        void onError(@NonNull Throwable error);
    }

    @NonNull
    public static final String MOBILESERVICES_APPLICATION = "/mobileservices/application/";

    @NonNull
    public static final String ROLESERVICE_APPLICATION = "/roleservice/application/";

    private static Logger loggerInstance = LoggerFactory.getLogger(UserRoles.class);

    /**
     * Built once in the constructor. Backend B and application ID A give
     * B/mobileservices/application/A/roleservice/application/A/v2/Me, so the ID appears twice.
     */
    private String requestURL = null;
    private OkHttpClient urlSession = null;

    /**
     * Creates urlSession for loading user roles.
     *
     * @param urlSession         URLSession which is used to make a http request for user roles.
     * @param settingsParameters Provides backend server and application details.
     */
    public UserRoles(@NonNull OkHttpClient urlSession, @NonNull SettingsParameters settingsParameters) {
        // Configure a request to get UserRoles
        this.requestURL = settingsParameters.getBackendUrl()
                + MOBILESERVICES_APPLICATION + settingsParameters.getApplicationId()
                + ROLESERVICE_APPLICATION + settingsParameters.getApplicationId() + "/v2/Me";
        this.urlSession = urlSession;
    }

    /**
     * Asynchronous method to load User Roles.
     *
     * @param callbackListener receives the loaded user information or the error.
     */
    public void load(@NonNull CallbackListener callbackListener) {
        Request request = new
                Request.Builder()
                .url(requestURL)
                .get()
                .addHeader("Accept", "Application/json")
                .addHeader("Content-Type", "Application/json")
                .build();
        // THREAD_POOL_EXECUTOR lets this run beside other AsyncTasks. The argument order must
        // match the casts in doInBackground.
        new UserLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlSession, request, callbackListener);
    }

    /**
     * User Task toLoad User Roles Asynchronously.
     */
    private static class UserLoadTask extends AsyncTask<Object, Void, UserInfo> {
        /**
         * Set on the background thread and read in onPostExecute. A null result means the failure
         * is recorded here.
         */
        private Exception executionUserRolesException = null;
        /**
         * Taken from the task arguments, so the static task holds no reference to UserRoles.
         */
        private CallbackListener callbackListener = null;

        /**
         * Perform a computation on a background thread.
         *
         * @param args Parsed arguments: urlSession, request, callbackListener
         * @return loaded UserInfo
         */
        @Override
        protected UserInfo doInBackground(Object[] args) {
            UserInfo userinfo = null;
            OkHttpClient urlSession = (OkHttpClient) args[0];
            Request request = (Request) args[1];
            callbackListener = (CallbackListener) args[2];
            try {
                Response response = urlSession.newCall(request).execute();
                // Only 200 counts as success. Any other code, including other 2xx codes, becomes
                // an HttpException.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        // getString throws JSONException when "id" or "userName" is missing, so
                        // both fields are required.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String id = jsonObject.getString("id");
                        String userName = jsonObject.getString("userName");
                        if (jsonObject.has("roles")) {
                            JSONArray rolesArray = jsonObject.getJSONArray("roles");
                            String[] roles = new String[rolesArray.length()];
                            for (int i = 0; i < rolesArray.length(); i++) {
                                roles[i] = (String) rolesArray.get(i);
                            }
                            userinfo = new UserInfo(id, userName, roles);
                        } else {
                            // Missing "roles" gives an empty array, not null, so getRoles is never
                            // null for users loaded here.
                            String[] roles = new String[0];
                            userinfo = new UserInfo(id, userName, roles);
                        }
                    } catch (JSONException e) {
                        String errorMessage = "Invalid Response from server. " + e.getMessage();
                        loggerInstance.error(errorMessage);
                        executionUserRolesException = e;
                    }
                } else {
                    String errorMessage = "Unexpected HTTP response " + response.code() + ".";
                    loggerInstance.error(errorMessage);
                    executionUserRolesException = new HttpException(response);
                }

            } catch (IOException e) {
                String errorMessage = e.getMessage();
                loggerInstance.error(errorMessage);
                // Wraps the original exception as the cause, under a fixed message.
                executionUserRolesException = new IOException("Could not reach server.", e);
            }
            // Null tells onPostExecute to report the error instead of a user.
            return userinfo;
        }

        /**
         * Call on UI thread, passes loaded UserInfo.
         *
         * @param userInfo from doInBackground method
         */
        @Override
        protected void onPostExecute(UserInfo userInfo) {
            // Runs on the UI thread and calls exactly one of the two listener methods.
            if (userInfo != null) {
                callbackListener.onSuccess(userInfo);
            } else {
                callbackListener.onError(executionUserRolesException);
            }
        }
    }
}
