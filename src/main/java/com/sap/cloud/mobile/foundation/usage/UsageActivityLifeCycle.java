/*
 * Turns activity start and stop callbacks into application session usage events. A count of
 * started activities marks foreground when it rises to 1 and background when it falls to 0,
 * skipping transitions caused by configuration changes. On these edges, while UsageBroker reports
 * started, it opens or closes the AppUsage session and logs device, memory, network and location
 * snapshots. Location arrives separately through locationEvent, which DeviceInfo.getLocation may
 * call later from a listener.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Locale;

/**
 * Track application lifecycle events.
 */
class UsageActivityLifeCycle implements Application.ActivityLifecycleCallbacks {


    static final String SESSION_START = "SessionStart";
    private static final String DEVICE_INFO = "DeviceInfo";
    static final String OS_LIFECYCLE = "OSLifecycle";

    private static final String LOCATION_UNKNOWN = "unknown";
    private static final String GPS_ACCEPTED = "authorizedAlways";
    private static final String GPS_DENIED = "denied";

    static final String ENTER_APPLICATION = "EnterApplication";
    static final String SESSION_END = "SessionEnd";
    static final String ENTER_BACKGROUND = "EnterBackground";

    /**
     * Number of currently started activities; the counter is per instance, so foreground detection
     * relies on one instance receiving every activity's callbacks.
     */
    private int activityReferences = 0;
    /**
     * Set only in onActivityStopped from the stopping activity, so a stop-and-restart for rotation
     * leaves it true across the following start. Example: at count 1, a rotation stop gives 0 with
     * the flag true, so there is no background event; the restart gives 1 with the flag still
     * true, so no new session starts.
     */
    private boolean isActivityChangingConfigurations = false;

    @Override
    public void onActivityStarted(Activity activity) {
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            // App enters foreground.
            if (UsageBroker.isStarted()) {
                // - Do not account for activity stops & re-starts due to configuration changes.
                // - Avoid processing application session callbacks if Usage is stopped or has not started.
                DeviceScreenInfo screenInfo = DeviceInfo.getScreenInfo(activity.getApplicationContext());
                AppUsage.sessionStart();

                // Log app start.
                AppUsage.event(null, SESSION_START, null, new AppUsageInfo());
                // The screen string puts height before width; for example, y 1920 and x 1080 give
                // "(1920h) x (1080w) pixels".
                AppUsage.event(null, OS_LIFECYCLE, 1L, new AppUsageInfo().screen(String.format
                        ("(%sh) x (%sw) pixels",screenInfo.y, screenInfo.x)).value(ENTER_APPLICATION));

                // Start timing the session end event.
                AppUsage.eventStart(null, SESSION_END, new AppUsageInfo());

                // Log required Device Info here.
                logDeviceInfoEvents(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Read before the decrement so the background check below knows whether this stop is part
        // of a configuration change.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            // App enters background.
            // Avoid processing application session callbacks if Usage is stopped or has not started.
            if (UsageBroker.isStarted()) {
                // Log the required Device Info.
                logDeviceInfoEvents(activity);

                // When started, session has entered background.
                DeviceScreenInfo screenInfo = DeviceInfo.getScreenInfo(activity.getApplicationContext());
                AppUsage.event(null, OS_LIFECYCLE, null, new AppUsageInfo().screen(String.format
                        ("(%sh) x (%sw) pixels",screenInfo.y, screenInfo.x)).value(ENTER_BACKGROUND));
                // Ends the SESSION_END timing begun on foreground, and the session itself is ended
                // last, after all background events are logged.
                AppUsage.eventEnd(null, SESSION_END,  new AppUsageInfo());
                AppUsage.sessionEnd();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Coordinates are reported only when both permission and found are true; a fix with a null
     * location therefore reports 0.0 coordinates with action unknown, and every other case sends
     * only the denied screen value. Nothing is sent if AppUsage is not initialized.
     */
    void locationEvent(DeviceLocationInfo locationInfo){
        if (AppUsage.isInitialized()) {
            AppUsageInfo info = new AppUsageInfo().value("location");
            if (locationInfo.permissionAccepted && locationInfo.locationFound) {
                info.screen(GPS_ACCEPTED)
                        .view(locationInfo.latitude.toString())
                        .element(locationInfo.longitude.toString());
                if(locationInfo.location != null){
                    info.action(locationInfo.location);
                }else {
                    info.action(LOCATION_UNKNOWN);
                }
            } else {
                info.screen(GPS_DENIED);
            }
            AppUsage.event(null, DEVICE_INFO, null, info);
        }
    }

    private void logDeviceInfoEvents(Activity activity){
        if(AppUsage.isInitialized()) {

            // Each snapshot is taken from the application context; the device event also sends the
            // literal Android and the default Locale's toString, such as en_US.
            DeviceScreenInfo screenInfo = DeviceInfo.getScreenInfo(activity.getApplicationContext());
            DeviceNetworkInfo networkingInfo = DeviceInfo.getNetworkingInfo(activity.getApplicationContext());
            DeviceMemoryInfo memoryInfo = DeviceInfo.getMemoryInfo(activity.getApplicationContext());

            // Location may be reported right away or later from a single-update listener, so its
            // event can come before or after the three events below.
            DeviceInfo.getLocation(activity.getApplicationContext(), this);

            AppUsageInfo networkUsageInfo = new AppUsageInfo()
                    .screen(networkingInfo.isConnected.toString())
                    .view(networkingInfo.isWifiConnected.toString())
                    .element(networkingInfo.isCellConnected.toString())
                    .value("networking");

            // Carrier name and radio type only apply to cellular connections.
            if(networkingInfo.isCellConnected) {
                networkUsageInfo.action(networkingInfo.carrierName).behaviour(networkingInfo.radioType);
            }

            // Screen size, platform, locale and orientation.
            AppUsage.event(null, DEVICE_INFO, null,
                    new AppUsageInfo().screen(screenInfo.y.toString()).view(screenInfo.x.toString())
                            .element("Android").action(Locale.getDefault().toString())
                            .behaviour(screenInfo.orientation).value("device"));

            // RAM and storage sizes.
            AppUsage.event(null, DEVICE_INFO, null,
                new AppUsageInfo().screen(memoryInfo.ramTotalBytes.toString())
                        .view(memoryInfo.storageTotalBytes.toString())
                        .element(memoryInfo.storageUsedBytes.toString())
                        .value("memory"));

            // The network event is built first but sent last, after the optional carrier fields
            // have been added.
            AppUsage.event(null, DEVICE_INFO, null, networkUsageInfo);
        }
    }
}
