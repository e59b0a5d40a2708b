package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An activity which is invoked with a URI.
 *
 * The Uri from the starting intent is passed to the registered listener, after which the activity finishes.
 */
public class OtpResponseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLogger.debug("OtpResponseActivity onCreate invoked.");
        // Same lock as register and clear, so the listener cannot change during the callback.
        synchronized(sLock) {
            if (sOtpListener != null)  {
                Intent intent = getIntent();
                Uri uri = intent.getData();
               // Without intent data the listener is not called.
               if (uri != null) {
                   sOtpListener.onOtpResult(uri);
               }
            } else {
                sLogger.error("OtpResponseActivity onCreate called, but there is no active listener.");
            }
        }

        // Finishes in every case; this activity shows no UI.
        finish();
    }

    /**
     * Set the listener that will be called with the Uri received by this Activity.
     *
     * @param listener the listener to call with the received Uri
     */
    static void registerOtpResultListener(@NonNull OtpResultListener listener) {
        synchronized(sLock) {
            // Only one listener at a time. clearOtpResultListner must run before another can
            // register.
            if (sOtpListener != null) {
                throw new IllegalStateException("registerOtpResultListener called when a listener was already registered.");
            }
            sOtpListener = listener;
        }
    }

    /**
     * Clearing when no listener is set has no effect.
     */
    static void clearOtpResultListner() {
        synchronized(sLock) {
            sOtpListener = null;
        }
    }

    /**
     * Listener to receive the callback from the Activity.
     */
    private static OtpResultListener sOtpListener;
    private static Object sLock = new Object();
    private static Logger sLogger = LoggerFactory.getLogger(OtpResponseActivity.class);
}
