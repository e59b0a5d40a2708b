/*
 * Collects snapshots of device state from Android system services: screen size and orientation,
 * active network and cellular details, RAM and internal storage, and coarse location.
 * UsageActivityLifeCycle calls these static methods, and screen, network and memory results come
 * back as value objects. Location is instead delivered through
 * UsageActivityLifeCycle.locationEvent, either at once or later from a single network-provider
 * update. Private helpers turn Android integer constants into the strings that end up in usage
 * events.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DeviceInfo {

    private final static Logger logger = LoggerFactory.getLogger(DeviceInfo.class);

    private DeviceInfo() { }

    /**
     * Falls back to a 0 x 0 size and ROTATION_0, which is reported as portrait, when the window
     * manager or default display is unavailable, so a result object is always returned.
     */
    static DeviceScreenInfo getScreenInfo(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int rotation = android.view.Surface.ROTATION_0;
        Point size = new Point();

        if(windowManager != null){
            Display display = windowManager.getDefaultDisplay();
            if(display != null){
                display.getSize(size);
                rotation = display.getRotation();
            }
        }

        // Point.x and Point.y are width and height in pixels, passed in that order.
        return new DeviceScreenInfo(size.x, size.y, getOrientation(rotation));
    }

    static DeviceNetworkInfo getNetworkingInfo(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing or disconnected active network short-circuits to all-false flags with a null
        // carrier and radio type.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        if (!isConnected) {
            return new DeviceNetworkInfo(false, false, false, null, null);
        }

        // The Wi-Fi and cellular flags come from the transport types of the active network's
        // capabilities; both stay false if those capabilities cannot be read.
        Network activeNetwork = cm.getActiveNetwork();
        NetworkCapabilities nc = activeNetwork != null ? cm.getNetworkCapabilities(activeNetwork) : null;
        boolean isCellularConnected = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean isWiFiConnected = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

        String carrierName = null;
        // Carrier name and radio type are read from the telephony service even on Wi-Fi; without
        // that service the radio type stays NETWORK_TYPE_UNKNOWN and the carrier stays null.
        int radioType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            carrierName = tm.getNetworkOperatorName();
            radioType = tm.getNetworkType();
        }

        return new DeviceNetworkInfo(true, isWiFiConnected, isCellularConnected,
                carrierName, getCellNetworkType(radioType));
    }

    /**
     * RAM total is read separately and stored into the object returned by
     * getTotalInternalMemorySize, so one DeviceMemoryInfo carries all three sizes.
     */
    static DeviceMemoryInfo getMemoryInfo(Context context){
        long ramTotal = getTotalRam(context);
        DeviceMemoryInfo deviceMemoryInfo = getTotalInternalMemorySize(context);
        deviceMemoryInfo.ramTotalBytes = ramTotal;
        return deviceMemoryInfo;
    }

    /**
     * Reports through locationEvent. A denied permission sends a not-permitted result, and a
     * cached network fix is reported at once. Otherwise a single update is requested and reported
     * later from the listener. If the provider is off or airplane mode is on, the same result as a
     * denied permission is sent. When permission is granted but the location manager is null,
     * nothing is reported.
     */
    static void getLocation(final Context context, final UsageActivityLifeCycle usageActivityLifeCycle){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            usageActivityLifeCycle.locationEvent(getDeviceLocationInfo(context, false, null));
            return;
        }
        if(locationManager != null){
            Location lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if(lastKnown != null){
                usageActivityLifeCycle.locationEvent(getDeviceLocationInfo(context, true, lastKnown));
            }else {
                // Only request an update when the network provider is enabled and airplane mode is off.
                if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        && !isAirplaneModeEnabled(context)) {
                    // A null looper argument means the callback is delivered on the calling
                    // thread's looper.
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                            new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    // Complete location event.
                                    usageActivityLifeCycle.locationEvent(getDeviceLocationInfo(context,
                                            true, location));
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }

                                @Override
                                public void onProviderEnabled(String provider) {
                                }

                                @Override
                                public void onProviderDisabled(String provider) {
                                }

                            }, null);
                } else {
                    // Unable to get required location info.
                    usageActivityLifeCycle.locationEvent(getDeviceLocationInfo(context, false, null));
                }
            }
        }
    }

    /**
     * A false permission yields the default object, which is neither permitted nor found. A null
     * location yields a found result at 0,0 with no city. Otherwise the locality of the first
     * geocoder address is used. A geocoder IOException or an empty result keeps the coordinates
     * without a city.
     */
    private static DeviceLocationInfo getDeviceLocationInfo(@Nullable Context context, boolean permission,
                                                            @Nullable Location location){
        if(!permission){
            return new DeviceLocationInfo();
        }

        if(location == null){
            // No city.
            return new DeviceLocationInfo(true, 0, 0, null);
        }

        // Only one address is requested because only the first locality is used.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> cities;
        try {
            cities = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            logger.error("Failed to get city from coordinates", e);
            return new DeviceLocationInfo(true, location.getLatitude(), location.getLongitude(), null);
        }

        if(cities != null && !cities.isEmpty()){
            // Use the locality of the first address.
            return new DeviceLocationInfo(true, location.getLatitude(), location.getLongitude(),
                    cities.get(0).getLocality());
        }

        return new DeviceLocationInfo(true, location.getLatitude(), location.getLongitude(), null);
    }

    // Get the total RAM for this device in bytes.
    private static long getTotalRam(Context context){
        long totalBytes;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager != null){
            // If the activity manager is unavailable, the MemoryInfo keeps its default totalMem,
            // so the reported RAM is 0.
            activityManager.getMemoryInfo(mi);
        }
        // Bytes
        totalBytes = mi.totalMem;
        return totalBytes;
    }

    // Get total and free internal storage in bytes.
    private static DeviceMemoryInfo getTotalInternalMemorySize(Context context) {
        StatFs stat;
        // Get internal partition.
        stat = new StatFs(context.getFilesDir().getAbsolutePath());
        long tot;
        long free;
        tot = stat.getTotalBytes();
        free = stat.getFreeBytes();
        return new DeviceMemoryInfo(tot, free);
    }

    /**
     * @return Returns if airplane mode is enabled or not on this Android device.
     * @param context Context for content resolver.
     */
    private static boolean isAirplaneModeEnabled(Context context){
        // AIRPLANE_MODE_ON reads as 0 when the setting is absent, so a missing setting counts as
        // airplane mode off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }


    /**
     * Get the network info from the input parameter.
     *
     * @param networkType    network type.
     */
    private static String getCellNetworkType(int networkType) {
        String status;
        // Maps each listed TelephonyManager network type to the constant's own name, and any
        // unlisted value falls to NETWORK_TYPE_UNKNOWN. Example: NETWORK_TYPE_LTE becomes the
        // string "NETWORK_TYPE_LTE".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                status = "NETWORK_TYPE_GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                status = "NETWORK_TYPE_EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                status = "NETWORK_TYPE_UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                status = "NETWORK_TYPE_CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                status = "NETWORK_TYPE_EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                status = "NETWORK_TYPE_EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                status = "NETWORK_TYPE_1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                status = "NETWORK_TYPE_HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                status = "NETWORK_TYPE_HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                status = "NETWORK_TYPE_HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                status = "NETWORK_TYPE_IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                status = "NETWORK_TYPE_EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                status = "NETWORK_TYPE_LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                status = "NETWORK_TYPE_EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                status = "NETWORK_TYPE_HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                status = "NETWORK_TYPE_GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                status = "NETWORK_TYPE_TD_SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                status = "NETWORK_TYPE_IWLAN";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                status = "NETWORK_TYPE_UNKNOWN";
        }
        return status;
    }

    /**
     * Gets the orientation of the device.
     *
     * @param rotation    Rotation constant.
     * @return String with device orientation.
     */
    private static String getOrientation(int rotation) {
        String orientation;
        // Both upright rotations, 0 and 180 degrees, count as portrait; 90 maps to landscapeLeft,
        // 270 to landscapeRight, and anything else to unknown.
        switch (rotation) {
            case android.view.Surface.ROTATION_0:
            case android.view.Surface.ROTATION_180:
                orientation = "portrait";
                break;
            case android.view.Surface.ROTATION_90:
                orientation = "landscapeLeft";
                break;
            case android.view.Surface.ROTATION_270:
                orientation = "landscapeRight";
                break;
            default:
                orientation = "unknown";
        }
        return orientation;
    }
}
