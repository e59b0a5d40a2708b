package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * The AppLifecycleCallbackHandler class provides an implementation of
 * Application.ActivityLifecycleCallbacks to be used with the SDK's
 * BasicAuthDialogAuthenticator.  It determines whether the
 * application is in the foreground and makes the current foreground
 * activity available to the BasicAuthDialogAuthenticator.
 */
public class AppLifecycleCallbackHandler implements Application.ActivityLifecycleCallbacks
{
    private static Object sLockObject = new Object();
    private static AppLifecycleCallbackHandler sInstance = null;

    private int startedMinusStopped = 0;

    private WeakReference<Activity> currentActivityWeakReference = null;

    private AppLifecycleCallbackHandler()
    {
    }

    @NonNull
    public static AppLifecycleCallbackHandler getInstance()
    {
        synchronized(sLockObject)
        {
            if (sInstance == null)
            {
                sInstance = new AppLifecycleCallbackHandler();
            }
        }

        return sInstance;
    }

    @Override
    public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
        synchronized(sLockObject)
        {
            ++startedMinusStopped;
            // A started activity is also tracked as the current activity, as in onActivityResumed.
            currentActivityWeakReference = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        synchronized(sLockObject)
        {
            currentActivityWeakReference = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
        synchronized(sLockObject)
        {
            --startedMinusStopped;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
    }

    /**
     * Tells you whether the application is in the foreground.
     *
     * @return True if the application is in the foreground, false otherwise.
     */
    public boolean isInForeground()
    {
        synchronized(sLockObject)
        {
            return startedMinusStopped > 0;
        }
    }

    /**
     * Tells you the current foreground activity (if any).
     *
     * @return The current foreground activity or null if there is currently
     * no foreground activity or it cannot be referenced.
     */
    @Nullable
    public Activity getActivity()
    {
        synchronized(sLockObject)
        {
            return (currentActivityWeakReference != null) ? currentActivityWeakReference.get() : null;
        }
    }


}
