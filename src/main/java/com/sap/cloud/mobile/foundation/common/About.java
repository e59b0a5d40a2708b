package com.sap.cloud.mobile.foundation.common;

import android.os.Build;
import android.support.annotation.NonNull;

/**
 * The About class is to store SDK static metadata.
 */
public class About {

    private About() {
        // non-instantiable class
    }

    /**
     * Returns the OS version of this device.
     *
     * @return the OS version
     */
    public static @NonNull String getOsVersion() {
        // Release and codename are joined by a single space, so the codename always follows.
        return Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME;
    }

    /**
     * Returns the device info of this device.
     *
     * @return the device info
     */    
    public static @NonNull String getDeviceInfo() {
        // Brand, manufacturer and model are joined by single spaces.
        return Build.BRAND + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns the Foundation SDK version.
     *
     * @return the Foundation SDK version
     */    
    public static @NonNull String getSdkVersion() {
        // Fixed string; it does not come from build metadata.
        return "2.1.0 release";
    }
}
