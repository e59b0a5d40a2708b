package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;

/**
 * Processor implementation which launches a browser instance to complete the Authorization Code flow.
 */
public class OAuth2BrowserProcessor extends OAuth2Processor {
    
    /**
     * The lock is held for the whole flow, so only one browser authentication runs at a time.
     * cancelAuthentication uses isLocked to tell whether a flow is in progress.
     */
    ReentrantLock authenticateLock = new ReentrantLock();
    BrowserWhitelist browserWhitelist;
    
    /**
     * Constructor that validates basic sanity check of the {@link OAuth2Configuration}.
     * <p>
     * This will construct an {@link OkHttpClient} In the course of network operations.
     *
     * @param oauth2Configuration properties required to conduct the OAuth2 flow
     */
    public OAuth2BrowserProcessor(@NonNull OAuth2Configuration oauth2Configuration) {
        super(oauth2Configuration);
        this.browserWhitelist = BrowserWhitelist.getDefault();
    }
    
    /**
     * Constructor that validates basic sanity check of the {@link OAuth2Configuration}.
     *
     * @param oauth2Configuration properties required to conduct the OAuth2 flow
     * @param okHttpClient        the OkHttpClient instance to use for this OAuth2 processor instance
     */
    public OAuth2BrowserProcessor(@NonNull OAuth2Configuration oauth2Configuration, @Nullable OkHttpClient okHttpClient) {
        super(oauth2Configuration, okHttpClient);
        this.browserWhitelist = BrowserWhitelist.getDefault();
    }
    
    /**
     * Constructor that validates basic sanity check of the {@link OAuth2Configuration}.
     *
     * @param oauth2Configuration properties required to conduct the OAuth2 flow
     * @param okHttpClient        the OkHttpClient instance to use for this OAuth2 processor instance
     * @param browserWhitelist    Limit the set of supported tabbed browsers
     */
    public OAuth2BrowserProcessor(@NonNull OAuth2Configuration oauth2Configuration, @Nullable OkHttpClient okHttpClient, @NonNull BrowserWhitelist browserWhitelist) {
        super(oauth2Configuration, okHttpClient);
        this.browserWhitelist = browserWhitelist;
    }
    
    /**
     * It is blocking call, should not be called on main (UI) thread.
     *
     * @return the token retrieved in the authorization code flow
     * @throws IOException when error happens including HTTP and parsing error for any network operations
     */
    @Nullable
    @Override
    @WorkerThread
    public OAuth2Token authenticate() throws IOException {
        ThreadSafety.checkWorker();
        authenticateLock.lock();
        try {
            final Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
            if ((activity == null) || !AppLifecycleCallbackHandler.getInstance().isInForeground()) {
                sLogger.warn("Foreground activity is unavailable; Cannot show UI to authenticate.");
                throw new IOException("No foreground activity to show UI");
            }
            
            if (!AuthenticationUiCallbackManager.allowShowingUiToAuthenticate()) {
                String errorMessage = "AuthenticationUiCallback did not allow showing UI to authenticate the user.";
                sLogger.debug(errorMessage);
                throw new IOException(errorMessage);
            }
            
            // The check runs before launching, so a redirect this app cannot receive fails at once
            // instead of after the user signs in.
            validateRedirectUrl(oauth2Configuration.getRedirectUrl(), activity);
            
            final CountDownLatch latch = new CountDownLatch(1);
            // A single-element array lets the handler write the result. The latch countDown and
            // await pair makes that write visible to this thread.
            final Uri[] result = new Uri[1];
            // The reply needs its own looper thread because this thread blocks on the latch and
            // may have no looper.
            final HandlerThread handlerThread = new HandlerThread("OAuth2AuthenticationResultHandler");
            handlerThread.start();
            final Messenger messenger = new Messenger(new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    result[0] = (Uri) msg.obj;
                    latch.countDown();
                    // Exactly one reply is expected per flow, so the thread stops after the first
                    // message.
                    handlerThread.quit();
                }
            });
            
            activity.startActivity(OAuth2AuthorizationActivity.createStartIntent(activity, getAuthenticationUri(),
                    messenger, browserWhitelist));
            
            try {
                // This wait has no timeout. Only a message from OAuth2AuthorizationActivity opens
                // it, and that includes the null sent on back-out or cancel.
                latch.await();
            } catch (InterruptedException e) {
                sLogger.error("Interrupted while waiting for authentication", e);
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while waiting for authentication", e);
            }
            
            // Null comes from a back-out or from cancelAuthentication.
            if (result[0] == null) {
                sLogger.error("Authorization flow canceled by user");
                throw new IOException("Authorization flow canceled by user");
            }
            final Uri uri = result[0];
            final String code = uri.getQueryParameter("code");
            // Without a code, the error parameters are read. The activity's browser_unavailable
            // report also ends up in this branch.
            if (code == null) {
                final String error = uri.getQueryParameter("error");
                if (error == null) {
                    sLogger.error("Could not find code or error query parameter");
                    throw new IOException("Could not find code or error query parameter");
                }
                sLogger.error("Authorization failed with error {}", error);
                final String desc = uri.getQueryParameter("error_description");
                final String errorUri = uri.getQueryParameter("error_uri");
                final String state = uri.getQueryParameter("state");
                throw new OAuth2Exception(error, desc, errorUri, state);
            }
            return requestToken(code);
        } finally {
            authenticateLock.unlock();
        }
    }
    
    /**
     * Cancel an ongoing OAuth2 Authentication request.
     */
    @Override
    public void cancelAuthentication() {
        // isLocked is true while any thread holds the lock. The response intent with no data
        // reaches the running activity, which sends null and releases the waiting authenticate.
        if (authenticateLock.isLocked()) {
            Activity activity = AppLifecycleCallbackHandler.getInstance().getActivity();
            if (activity != null) {
                activity.startActivity(OAuth2AuthorizationActivity.createResponseIntent(activity, null));
            }
        }
    }
    
    private void validateRedirectUrl(@NonNull String redirectUrl, @NonNull Context context) throws IOException {
        // setPackage limits the lookup to this app, so a browser that also handles the URL does
        // not satisfy the check.
        final Intent intent = new Intent()
                .setPackage(context.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(redirectUrl));
        final List<ResolveInfo> redirectUrlActivities = context.getPackageManager().
                queryIntentActivities(intent, 0);
        if (redirectUrlActivities.isEmpty()) {
            throw new IOException("The redirect URL " + redirectUrl + " is not handled by the application.  " +
                    "Please check your AndroidManifest.xml.");
        }
    }
}
