package com.sap.cloud.mobile.foundation.common;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class ClientProvider represents a singleton provider class for OkHttpClient instances on Android.
 * It has only one default instance at a time. The methods are thread-safe and synchronized.
 */
public class ClientProvider {

    private static Logger logger = LoggerFactory.getLogger(ClientProvider.class);

    /**
     * Stores the shared OkHttpClient.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Sets the shared OkHttpClient.
     * <b>IMPORTANT:</b> It is the app's responsibility to protect setting and using of this
     * client object: Strictly use this method and the getter method
     * to avoid concurrency issues. Do NOT provide/use your own getter/setter method!
     *
     * @param okHttpClient OkHttpClient instance.
     */
    public synchronized static void set(@NonNull OkHttpClient okHttpClient) {
        logger.debug("ClientProvider setting default to "+ okHttpClient);
        // No null check: setting null makes later get() calls throw until a client is set again.
        ClientProvider.sOkHttpClient = okHttpClient;
    }

    /**
     * Getter for HttpClient that has been set by {@link #set(OkHttpClient)}.
     *
     * @return OkHttpClient instance
     * @throws IllegalStateException if no client has been set
     */
    public synchronized static @NonNull OkHttpClient get() throws IllegalStateException {
        // Both methods lock on the class, so get() always sees the most recent set().
        if (sOkHttpClient == null) {
            logger.error("OkHttpClient reference is null. Use ClientProvider.set() method to " +
                    "provide an initialized OkHttpClient reference.");
            throw new IllegalStateException("OkHttpClient reference is null. Use ClientProvider.set() method to " +
                    "provide an initialized OkHttpClient reference.");
        }
        // The same shared instance is returned to every caller; nothing is copied.
        return sOkHttpClient;
    }
}
