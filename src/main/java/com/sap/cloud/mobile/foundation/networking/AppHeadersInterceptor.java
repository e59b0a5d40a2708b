package com.sap.cloud.mobile.foundation.networking;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An okhttp3 {@link Interceptor} to add SMP application headers to the outgoing http request.
 */
public class AppHeadersInterceptor implements Interceptor {

    /**
     * Added only when absent and only while an Activity is current; the value is built from that
     * Activity's locale.
     */
    private static final String HTTP_HEADER_ACCEPT_LANGUAGE = "Accept-Language";

    private static final String HTTP_HEADER_X_SMP_APPID = "X-SMP-APPID";

    private static final String HTTP_HEADER_X_SMP_APP_VERSION = "X-SMP-APP-VERSION";

    private static final String HTTP_HEADER_X_SMP_DEVICEID = "X-SMP-DEVICEID";

    private static final String HTTP_HEADER_X_SMP_SDK_VERSION = "X-SMP-SDK-VERSION";

    /**
     * Prepended to the SDK version number; the sent value is "SAPCPSDKFORAND-2.1.0".
     */
    private static final String VERSION_PREFIX = "SAPCPSDKFORAND-";

    /**
     * The application ID is always sent. The device ID and application version are sent only when
     * they are non-null, so leaving them null drops those headers.
     */
    private final String applicationId;
    private final String deviceId;
    private final String applicationVersion;

    /**
     * Constructs an {@link AppHeadersInterceptor} using only the application ID. No device ID or application
     * version will be associated with outgoing requests.
     *
     * @param applicationId application ID for the app, as provisioned on the back end server. Not allowed to
     *                      be {@code null}.
     */
    public AppHeadersInterceptor(@NonNull String applicationId) {
        this(applicationId, null, null);
    }

    /**
     * Constructs an {@link AppHeadersInterceptor} using the application ID and device ID. No application version
     * will be associated with outgoing requests.
     *
     * @param applicationId application ID for the app, as provisioned on the back end server. Not allowed to
     *                      be {@code null}.
     * @param deviceId      Identifier for a device. This is an arbitrary value provided by the client
     *                      application rather than the value returned by, e.g.,
     *                      {@link android.telephony.TelephonyManager#getDeviceId()}.
     */
    public AppHeadersInterceptor(@NonNull String applicationId, @Nullable String deviceId) {
        this(applicationId, deviceId, null);
    }
 
    /**
     * Constructs an {@link AppHeadersInterceptor} using the specified application ID, device ID, and application
     * version.
     *
     * @param applicationId      application ID for the app, as provisioned on the back end server. Not allowed
     *                           to be {@code null}.
     * @param deviceId           Identifier for a device. This is an arbitrary value provided by the client
     *                           application rather than the value returned by, e.g.,
     *                           {@link android.telephony.TelephonyManager#getDeviceId()}.
     * @param applicationVersion version of the application issuing the request.
     */
    public AppHeadersInterceptor(@NonNull String applicationId,
                                 @Nullable String deviceId,
                                 @Nullable String applicationVersion) {

        this.applicationId = applicationId;
        this.deviceId = deviceId;
        this.applicationVersion = applicationVersion;
    }

    /**
     * Constructs an {@link AppHeadersInterceptor} using the application ID, device ID, and application
     * version declared by the specified settings parameters.
     *
     * @param sharedSettingsParameters settings parameters provided during onboarding
     */
    public AppHeadersInterceptor(@NonNull SettingsParameters sharedSettingsParameters) {
        this(sharedSettingsParameters.getApplicationId(),
                sharedSettingsParameters.getDeviceId(),
                sharedSettingsParameters.getApplicationVersion());
    }

    /**
     * Returns the application ID for the app, as provisioned on the back end server.
     *
     * @return application ID.
     */
    @NonNull
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Returns the device ID. This is an arbitrary value provided by the client application rather than, e.g.,
     * the value returned by {@link android.telephony.TelephonyManager#getDeviceId()}.
     *
     * @return device ID or null if none provided during construction.
     */
    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the version of the application issuing the request.
     *
     * @return application version or null if none provided during construction.
     */
    @Nullable
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * Interceptor callback that adds the application ID, device ID, and application version to the outgoing request.
     * As per HTTP semantics, the existing value is not overridden if the header already exists.
     *
     * @param chain chain for the transformation and execution of the outgoing request.
     * @return {@link Response} of the chain.
     * @throws IOException on any network error.
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Each header below is added only if the caller has not already set it, so headers set by
        // the caller always win over these defaults.
        Request request = chain.request();
        // The builder starts as a copy of the request's own headers, so nothing already present is
        // lost.
        Headers.Builder headersBuilder = request.headers().newBuilder();

        if (request.header(HTTP_HEADER_X_SMP_APPID) == null) {
            headersBuilder.add(HTTP_HEADER_X_SMP_APPID, applicationId);
        }

        // A null device ID leaves the request without this header.
        if (deviceId != null && request.header(HTTP_HEADER_X_SMP_DEVICEID) == null) {
            headersBuilder.add(HTTP_HEADER_X_SMP_DEVICEID, deviceId);
        }

        // A null application version leaves the request without this header.
        if (applicationVersion != null && request.header(HTTP_HEADER_X_SMP_APP_VERSION) == null) {
            headersBuilder.add(HTTP_HEADER_X_SMP_APP_VERSION, applicationVersion);
        }

        if (request.header(HTTP_HEADER_X_SMP_SDK_VERSION) == null) {
            String androidSdkVersion = VERSION_PREFIX + "2.1.0";
            headersBuilder.add(HTTP_HEADER_X_SMP_SDK_VERSION, androidSdkVersion);
        }
        //value should be of standard format like de-DE, en-US
        if (request.header(HTTP_HEADER_ACCEPT_LANGUAGE) == null && AppLifecycleCallbackHandler.getInstance().getActivity() != null) {

            // Only read when an Activity is current; with no Activity the request goes out without
            // Accept-Language.
            Locale locale;
            // Configuration.getLocales() exists from API 24 on; older releases only offer the
            // single locale field. Index 0 is the user's top-priority locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = AppLifecycleCallbackHandler.getInstance().getActivity()
                        .getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = AppLifecycleCallbackHandler.getInstance().getActivity()
                        .getResources().getConfiguration().locale;
            }

            // For a locale with language "de" and country "DE" this builds "de-DE, de;q=0.9": the
            // regional form first, then the bare language at a lower weight.
            String languageCode = locale.getLanguage();
            StringBuilder languages = new StringBuilder();
            languages.append(languageCode);
            if (!locale.getCountry().isEmpty()) {
                languages.append("-").append(locale.getCountry());
                languages.append(", ").append(languageCode).append(";q=0.9");
            }

            headersBuilder.add(HTTP_HEADER_ACCEPT_LANGUAGE, languages.toString());
        }

        // This builder only ever adds headers, so its size grows only if at least one header was
        // added above.
        Headers newHeaders = headersBuilder.build();
        // If nothing was added, the original request is passed on as is and no new request is
        // built.
        if (newHeaders.size() > request.headers().size()) {
            return chain.proceed(request.newBuilder().headers(newHeaders).build());
        } else {
            return chain.proceed(request);
        }
    }
}
