package com.sap.cloud.mobile.foundation.clientresources;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class ClientResources REST API operations.
 *
 * The resource path suffix are strings that identify that resources with the server.
 *
 * There are two potentials paths: application-level or bundle-level. For example:
 * "<backend URL>/mobileservices/application/<application id>/bundles/v1/runtime/bundle/application/<application id>"
 * is an application-level resource path.
 *
 * "<backend URL>/mobileservices/application/<application id>/bundles/v1/runtime/bundle/application/<application id>/bundle/<bundleName>/version/<version number>"
 * is a bundle-level resource path.
 *
 * Thread.
 * All public methods run the request in an {@link AsyncTask} and report the result
 * through the given {@link CallbackListener}.
 *
 */
public class ClientResources {

    /**
     * One logger is shared by every instance and by the static task classes below, which log
     * through it.
     */
    private static Logger logger = LoggerFactory.getLogger(ClientResources.class);
    /**
     * Fixed at construction; every request URL starts with this application-level path.
     */
    private String resourceURL;
    private OkHttpClient okHttpClient;

    private final static String BUNDLE_EXTENSION_KEY                                                    = "BundleExtension";
    private final static String BUNDLE_NAME_KEY                                                         = "BundleName";
    private final static String BUNDLE_VERSION_KEY                                                      = "BundleVersion";
    private final static String IS_DEFAULT_KEY                                                          = "IsDefault";
    private final static String RESOURCE_BUNDLES_KEY                                                    = "ResourceBundles";
    private final static String MOBILESERVICES_PREFIX                                                   = "mobileservices/application/";
    private final static String MOBILESERVICES_SUFFIX                                                   = "/bundles/v1/runtime/bundle/application/";
    private final static String VERSION                                                                 = "/version/";

    /**
     * Creates an instance of ClientResources.
     *
     * @param okHttpClient the shared instance
     * @param settingsParameters the settings parameters
     */
    public ClientResources(@NonNull OkHttpClient okHttpClient, @NonNull SettingsParameters settingsParameters) {
        if (okHttpClient == null ) {throw new NullPointerException();}
        if (settingsParameters == null ) {throw new NullPointerException();}
        // Exactly one slash goes between the backend URL and the prefix, so a backend URL with or
        // without a trailing slash gives the same resource URL. The application id appears twice,
        // once after the prefix and once after the suffix.
        if(settingsParameters.getBackendUrl().endsWith("/")) {
            this.resourceURL =  settingsParameters.getBackendUrl() + MOBILESERVICES_PREFIX + settingsParameters.getApplicationId()
                    + MOBILESERVICES_SUFFIX + settingsParameters.getApplicationId();
        }else{
            this.resourceURL =  settingsParameters.getBackendUrl() + "/" +  MOBILESERVICES_PREFIX + settingsParameters.getApplicationId()
                    + MOBILESERVICES_SUFFIX + settingsParameters.getApplicationId();
        }
        this.okHttpClient = okHttpClient;
    }

    /**
     * Downloads application-level resource bundle.
     *
     * This is a convenient method for downloadResource(String, CallbackListener) method, where resourcePath is empty.
     *
     * @param clientListener {@link CallbackListener} for completion or error conditions.
     * @see #downloadResource(String, CallbackListener)
     */
    public void downloadResource(@NonNull CallbackListener<byte[]> clientListener) {
        if (clientListener == null ) {throw new NullPointerException();}
        // The task takes its inputs as untyped params in a fixed order (URL, client, listener);
        // the task casts them back by position.
        new ClientResourceDownloadTask().execute(resourceURL, okHttpClient, clientListener);
    }


    /**
     * Downloads a resource with the given path suffix appended to the application-level resource path.
     *
     * A bundle-level resource path suffix should be of format:
     * "/bundle/<bundleName>/version/<version number>"
     *
     * @param resourcePath specifies path suffix for the resource being download.
     * @param completionListener {@link CallbackListener} for completion or error conditions.
     */
    public void downloadResource(@NonNull String resourcePath, @NonNull CallbackListener<byte[]> completionListener) {
        if (resourcePath == null ) {throw new NullPointerException();}
        if (completionListener == null ) {throw new NullPointerException();}
        // The suffix is appended as is, with no separator added, so it must start with "/". An
        // empty suffix gives the application-level path.
        new ClientResourceDownloadTask().execute(resourceURL + resourcePath, okHttpClient, completionListener);
    }

    /**
     * Downloads a bundle-level resource with the given bundle name and version.
     *
     * @param bundleName The name of the bundle to download
     * @param bundleVersion The version of the bundle
     * @param completionListener {@link CallbackListener} for completion or error conditions
     */
    public void downloadResource(@NonNull String bundleName, @NonNull String bundleVersion, @NonNull CallbackListener<byte[]> completionListener) {
        if (bundleName== null ) {throw new NullPointerException();}
        if (bundleVersion== null ) {throw new NullPointerException();}
        if (completionListener == null ) {throw new NullPointerException();}
        // Name and version are concatenated without URL encoding. For example, "b" and "2" give
        // resourceURL + "/bundle/b/version/2".
        new ClientResourceDownloadTask().execute(resourceURL + "/bundle/" + bundleName + VERSION + bundleVersion, okHttpClient, completionListener);
    }

    /**
     * Downloads a bundle and writes the response data to the given filename.
     *
     * @param fileName file path
     * @param overwriteFile indicates if an existing file can be overwritten
     * @param callbackListener {@link CallbackListener} for completion or error conditions
     */
    public void downloadResource(@NonNull final String fileName, @NonNull final boolean overwriteFile, @NonNull final CallbackListener<Void> callbackListener) {
        if (fileName== null ) {throw new NullPointerException();}
        if (callbackListener == null ) {throw new NullPointerException();}
        // The file is written in a second task, started only after the download succeeds. Download
        // errors reach the caller unchanged, and the write never starts.
        CallbackListener<byte[]> fileWriterCallbackListener = new CallbackListener<byte[]>() {
            @Override
            public void onSuccess(@NonNull byte[] result) {
                new ResourceFileWriter().execute(result, fileName, overwriteFile, callbackListener);
            }
            @Override
            public void onError(@NonNull Throwable error) {
                callbackListener.onError(error);
            }
        };
        // This fetches the application-level bundle; fileName only chooses where the bytes are
        // written.
        downloadResource(fileWriterCallbackListener);
    }

    /**
     * Downloads a bundle and writes the response data to the given filename.
     *
     * @param bundleName The name of the bundle to download
     * @param bundleVersion The version of the bundle
     * @param fileName file path
     * @param overwriteFile indicates if an existing file can be overwritten
     * @param callbackListener  {@link CallbackListener} for completion or error conditions
     */
    public void downloadResource(@NonNull final String bundleName, @NonNull final String bundleVersion, @NonNull final String fileName, final boolean overwriteFile, @NonNull final CallbackListener callbackListener) {
        if (bundleName== null ) {throw new NullPointerException();}
        if (bundleVersion== null ) {throw new NullPointerException();}
        if (callbackListener == null ) {throw new NullPointerException();}
        CallbackListener<byte[]> fileWriterCallbackListener = new CallbackListener<byte[]>() {
            @Override
            public void onSuccess(@NonNull byte[] result) {
                new ResourceFileWriter().execute(result, fileName, overwriteFile, callbackListener);
            }
            @Override
            public void onError(@NonNull Throwable error) {
                callbackListener.onError(error);
            }
        };
        // Same chaining as the three-argument file variant, but for the bundle-level path.
        downloadResource(bundleName, bundleVersion, fileWriterCallbackListener);
    }

    /**
     * Queries the server for resources that belong to the application.
     *
     * @param completionListener {@link CallbackListener} for completion or error conditions.
     */
    public void fetchResourceInfo(@NonNull CallbackListener<ResourceBundle[]> completionListener) {
        if (completionListener == null ) {throw new NullPointerException();}
        new ResourceInfoTask().execute(resourceURL, okHttpClient, completionListener);
    }

    /**
    * Callback listener interface.
    */
    public interface CallbackListener<T> {
        /**
        * Receives the result of a successful request.
        *
        * @param result the resulting data or null depending on the nature of the request
        */
        void onSuccess(@Nullable T result);

        /**
        * Reports error to the listener. Any class extending Throwable is possible.
        *
        * @param error the error that occurred
        */
        void onError(@NonNull Throwable error) ;
    }

    /**
     * A null result means failure; every path that returns null sets causedException first.
     */
    private static class ClientResourceDownloadTask extends AsyncTask<Object,Void,byte[]> {

        private Exception causedException =null;
        private CallbackListener<byte[]> callbackListener = null;

        @Override
        protected  byte[] doInBackground(Object... params) {
            String url = (String) params[0];
            OkHttpClient okHttpClient = (OkHttpClient) params[1];
            // The listener is kept in a field so onPostExecute, which runs after doInBackground on
            // the main thread, can reach it.
            callbackListener = (CallbackListener<byte[]>)params[2];
            Request request = new Request.Builder().url(url).get().build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                // For a non-2xx status, the error carries only the response's status message.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        causedException = new Exception("Invalid response: body cannot be null");
                    } else {
                        // The whole body is read into memory. An empty body gives a zero-length
                        // array, which is not null and so counts as success.
                        return body.bytes();
                    }
                } else {
                    String message = response.message();
                    causedException = new Exception(message);
                    ResponseBody errorBody = response.body();
                    if (errorBody != null) {
                        errorBody.close();
                    }
                }
            } catch (IOException exception) {
                causedException = exception;
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            if(result!= null) {
                callbackListener.onSuccess(result);
            }else {
                callbackListener.onError(causedException);
            }
        }
    }

    /**
     * Params by position: bytes, file name, overwrite flag, listener.
     */
    private static class ResourceFileWriter extends AsyncTask<Object,Void,Boolean> {

        private Exception causedException = null;
        CallbackListener<Void> callbackListener = null;

        @Override
        protected Boolean doInBackground(Object... params) {
            byte[] resource = (byte[])params[0];
            String fileName = (String) params[1];
            File file = new File(fileName);
            FileOutputStream fileOutputStream = null;
            boolean overWriteFile = (boolean) params[2];
            callbackListener = (CallbackListener<Void>) params[3];

            try {
                // createNewFile runs first and returns false if the file exists. The write then
                // goes ahead only if overwriting is allowed, and FileOutputStream truncates the
                // existing content.
                if(file.createNewFile() || overWriteFile ) {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(resource);
                    return true;
                } else {
                    // Neither the file nor its content is touched in this branch.
                    causedException = new Exception("File cannot be overwritten");
                    return false;
                }
            } catch (IOException ioException) {
                causedException = ioException;
              return false;
            }
            finally {
                // A failure on close is only logged; the result already chosen is still reported.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    }
                    catch (IOException ioException){
                        logger.error("IOException closing fileInputStream: "+ ioException.getMessage(),ioException);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if(result) {
                callbackListener.onSuccess(null);
            }else {
                callbackListener.onError(causedException);
            }
        }
    }


    /**
     * Lists the application's bundles from resourceURL + "/list".
     */
    private static class ResourceInfoTask extends AsyncTask<Object,Void, ResourceBundle[]> {

        private CallbackListener<ResourceBundle[]> callbackListener = null;
        private Exception causedException = null;

        @Override
        protected  ResourceBundle[] doInBackground(Object... params) {
            String url = (String) params[0];
            ResourceBundle[] resourceBundle = null;
            OkHttpClient okHttpClient = (OkHttpClient) params[1];
            callbackListener = (CallbackListener<ResourceBundle[]>)params[2];
            Request request = new Request.Builder().url(url + "/list").get().build();
            try {
                // The HTTP status is not checked, so a non-JSON error body ends up as a
                // JSONException.
                Response response = okHttpClient.newCall(request).execute();
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String jsonResponse = body.string();
                        JSONObject bundleList = new JSONObject(jsonResponse);
                        // A missing key or a wrong type in any entry throws JSONException. The
                        // whole array is then dropped, and no partial list is returned.
                        JSONArray resourceBundles = bundleList.getJSONArray(RESOURCE_BUNDLES_KEY);
                        // An empty "ResourceBundles" array gives a zero-length result, which is
                        // reported as success.
                        resourceBundle = new ResourceBundle[resourceBundles.length()];
                        for (int i = 0; i < resourceBundles.length(); i++) {
                            JSONObject jsonObject = resourceBundles.getJSONObject(i);
                            resourceBundle[i] =  new ResourceBundle(jsonObject.getString(BUNDLE_NAME_KEY),
                                    jsonObject.getString(BUNDLE_VERSION_KEY),
                                    jsonObject.getString(BUNDLE_EXTENSION_KEY),
                                    jsonObject.getBoolean(IS_DEFAULT_KEY));

                        }
                    } catch (JSONException jsonException) {
                        causedException = jsonException;
                        resourceBundle = null;
                    }
                }

            } catch (IOException exception) {
                causedException = exception;
            }
            return resourceBundle;
        }

        @Override
        protected void onPostExecute(ResourceBundle[] result) {

            if(result!= null) {
                callbackListener.onSuccess(result);
            }else {
                callbackListener.onError(causedException);
            }
        }
    }
}
