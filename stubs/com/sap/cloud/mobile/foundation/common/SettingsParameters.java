// Stand-in for the SAP SDK's missing SettingsParameters: the backend URL, application id, device id
// and application version that the foundation's clients (settings, usage, push, roles, client
// resources, SAML/OTP configuration) build their Mobile Services URLs from.
package com.sap.cloud.mobile.foundation.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingsParameters {

    /** The push notification service a device registers with. */
    public enum PushService {
        FCM,
        BAIDU
    }

    private final String backendUrl;
    private final String applicationId;
    private final String deviceId;
    private final String applicationVersion;

    /**
     * @throws MalformedURLException when backendUrl is not a URL.
     */
    public SettingsParameters(@NonNull String backendUrl, @NonNull String applicationId,
                              @Nullable String deviceId, @Nullable String applicationVersion)
            throws MalformedURLException {
        if (backendUrl == null) {
            throw new MalformedURLException("No backend URL");
        }
        new URL(backendUrl);
        this.backendUrl = backendUrl;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
        this.applicationVersion = applicationVersion;
    }

    @NonNull
    public String getBackendUrl() {
        return backendUrl;
    }

    @NonNull
    public String getApplicationId() {
        return applicationId;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /** Android devices here register with FCM. */
    @NonNull
    public PushService getPushService() {
        return PushService.FCM;
    }
}
