/*
 * Runs the browser side of the OAuth2 authorization code flow and sends the result back to the
 * waiting processor through the Messenger it was started with. On launch it picks a browser
 * package allowed by the whitelist and binds that browser's Custom Tabs service in onStart. On the
 * first onResume, a background thread waits for that binding and opens the authorization URL in a
 * Custom Tab, or in the plain browser if no client arrived. When the redirect comes back through
 * createResponseIntent, onNewIntent stores it and the second onResume sends its Uri, or null when
 * there is none, before finishing. The flag authorizationStarted survives recreation, and the
 * latch and client reference are shared between the binding callbacks and the worker thread.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An Activity used for the redirect URL to return back to the app.  This is required because when launched a
 * Custom Tab, the browser does not allow the opener to receive a response from it.
 */
public class OAuth2AuthorizationActivity extends Activity {
    
    /**
     * The same keys are used for the launching intent's extras and for the saved instance state,
     * but the whitelist is only ever put in the intent.
     */
    private static final String KEY_AUTHORIZATION_STARTED = "authStarted";
    private static final String KEY_AUTHORIZATION_URL = "authUrl";
    private static final String KEY_MESSENGER = "messenger";
    private static final String KEY_BROWSER_WHITELIST = "browserWhitelist";
    private static Logger sLogger = LoggerFactory.getLogger(OAuth2AuthorizationActivity.class);
    
    /**
     * Stays false until the first onResume launches the browser; once true, any later resume is
     * treated as the return from the browser.
     */
    private boolean authorizationStarted = false;
    /**
     * Set just before the result is sent, so that finish() does not start an extra empty response
     * intent.
     */
    private boolean customTabsResult = false;
    private String authUrl = null;
    private Messenger messenger = null;
    private BrowserWhitelist browserWhitelist;
    private CustomTabsServiceConnection connection;
    /**
     * Written by the service connection callbacks and read by the worker thread; it is null after
     * a disconnect or when binding never happened.
     */
    private final AtomicReference<CustomTabsClient> client = new AtomicReference<>();
    /**
     * Counted down when the service connects or disconnects, when binding fails, or when the wait
     * is interrupted; with a count of 1, later countDown calls have no effect.
     */
    private final CountDownLatch clientLatch = new CountDownLatch(1);
    
    /**
     * The extras written here are read back in onCreate when there is no saved state.
     */
    @NonNull
    static Intent createStartIntent(@NonNull Context context, @NonNull String authenticationUrl,
                                    @NonNull Messenger messenger, @NonNull BrowserWhitelist browserWhitelist) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(KEY_AUTHORIZATION_URL, authenticationUrl);
        intent.putExtra(KEY_MESSENGER, messenger);
        intent.putExtra(KEY_BROWSER_WHITELIST, browserWhitelist);
        return intent;
    }
    
    /**
     * CLEAR_TOP with SINGLE_TOP sends this intent to the existing instance through onNewIntent.
     * Its data is the redirect Uri, and null data means the flow was cancelled.
     */
    @NonNull
    static Intent createResponseIntent(@NonNull Context context, @Nullable Uri data) {
        final Intent result = createBaseIntent(context);
        result.setData(data);
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return result;
    }
    
    @NonNull
    private static Intent createBaseIntent(@NonNull Context context) {
        final Intent intent = new Intent(context, OAuth2AuthorizationActivity.class);
        return intent;
    }
    
    /**
     * Blocks until the latch opens, so it must not run on the main thread. If interrupted, it
     * restores the interrupt flag and returns whatever client is set, possibly null, which leads
     * to the plain-browser fallback.
     */
    @Nullable
    private CustomTabsClient getClient() {
        final CustomTabsClient result;
        try {
            clientLatch.await();
        } catch (InterruptedException e) {
            sLogger.error("Error waiting for client", e);
            Thread.currentThread().interrupt();
            clientLatch.countDown();
        }
        result = client.get();
        return result;
    }
    
    @Override
    public void finish() {
        // If no result has been sent yet, a response intent with no data is started before
        // finishing.
        if (!customTabsResult) {
            startActivity(createResponseIntent(this, null));
        }
        super.finish();
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity prefers its saved state; a fresh one uses the extras of its
        // launching intent. If both are null, it finishes at once.
        final Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state == null) {
            sLogger.warn("No state for authorization");
            finish();
            return;
        }
        authorizationStarted = state.getBoolean(KEY_AUTHORIZATION_STARTED, false);
        authUrl = state.getString(KEY_AUTHORIZATION_URL);
        messenger = (Messenger) state.get(KEY_MESSENGER);
        browserWhitelist = (BrowserWhitelist) state.get(KEY_BROWSER_WHITELIST);
        // The whitelist is not part of the saved instance state; take it from the launching intent
        if (browserWhitelist == null && getIntent().getExtras() != null) {
            browserWhitelist = (BrowserWhitelist) getIntent().getExtras().get(KEY_BROWSER_WHITELIST);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // setClient stores the client before counting down, so the thread waiting in getClient
        // sees the new value.
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onServiceDisconnected(@Nullable ComponentName componentName) {
                setClient(null);
            }
    
            @Override
            public void onCustomTabsServiceConnected(@Nullable ComponentName componentName, @Nullable CustomTabsClient customTabsClient) {
                setClient(customTabsClient);
            }
    
            private void setClient(@Nullable CustomTabsClient value) {
                client.set(value);
                clientLatch.countDown();
            }
        };
        // The package is null when no installed browser passes the whitelist; in that case no bind
        // is attempted.
        final String packageName = getBrowserPackageName(getApplicationContext());
        boolean bound = false;
        if (packageName != null) {
            bound = CustomTabsClient.bindCustomTabsService(this, packageName, connection);
        }
        // Opening the latch here keeps getClient from blocking forever. Clearing connection stops
        // onStop from unbinding a service that was never bound.
        if (!bound) {
            clientLatch.countDown();
            connection = null;
            sLogger.error("Failed to bind to Custom Tabs Service");
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (connection != null) {
            unbindService(connection);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The launch runs on a separate thread because getClient waits for the service connection
        // callback, which Android delivers on the main thread; waiting there would deadlock.
        if (!authorizationStarted) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    String packageName = getBrowserPackageName(getApplicationContext());
                    CustomTabsClient client = getClient();
                    // No client leaves two paths: open the URL with a plain ACTION_VIEW in the
                    // chosen package, or, if no package was found, report browser_unavailable and
                    // finish.
                    if (client == null) {
                        if (packageName != null) {
                            sLogger.warn("No Custom Tabs Client, falling back to default browser.");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
                            intent.setPackage(packageName);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                sLogger.error("No Activity found to handle ACTION_VIEW for " + authUrl, e);
                                sendBrowserUnavailableMessage();
                                finish();
                            }
                        } else {
                            sLogger.error("No browser on the device matches the BrowserWhitelist: {}", browserWhitelist);
                            sendBrowserUnavailableMessage();
                            finish();
                        }
                    } else {
                        // The Custom Tab is pinned to the same package whose service was bound, so
                        // the matching browser opens the URL.
                        CustomTabsSession session = client.newSession(null);
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session).build();
                        Intent intent = customTabsIntent.intent;
                        intent.setData(Uri.parse(authUrl));
                        intent.setPackage(packageName);
                        startActivity(customTabsIntent.intent);
                    }
                }
            });
            // shutdown still lets the submitted task run to the end. authorizationStarted is set
            // on the main thread right away, without waiting for the browser to open.
            executorService.shutdown();
            authorizationStarted = true;
        } else {
            // This is the second time this Activity is resumed, if the user completed authentication that will be in the
            // intent from the redirect.  Otherwise it may have been canceled, in which case we return null.
            customTabsResult = true;
            sendResponseUriMessage();
            // customTabsResult is already true here, so finish() does not start another response
            // intent.
            finish();
        }
    }
    
    /**
     * The redirect Uri comes from the current intent, which onNewIntent replaced. Null data is
     * sent as a null obj, and the processor reports that as a user cancellation.
     */
    private void sendResponseUriMessage() {
        final Message responseMessage = Message.obtain();
        if (getIntent().getData() != null) {
            sLogger.debug("Authorization flow complete");
            responseMessage.obj = getIntent().getData();
        } else {
            sLogger.debug("Authorization flow canceled by user");
            responseMessage.obj = null;
        }
        try {
            messenger.send(responseMessage);
        } catch (RemoteException e) {
            sLogger.error("Failed to send back OAuth2 result", e);
        }
    }
    
    /**
     * The Uri carries only the query error=browser_unavailable. The processor finds no code
     * parameter, reads this error value, and throws an OAuth2Exception with it.
     */
    private void sendBrowserUnavailableMessage() {
        final Message responseMessage = Message.obtain();
        responseMessage.obj = new Uri.Builder().appendQueryParameter("error", "browser_unavailable").build();
        try {
            messenger.send(responseMessage);
        } catch (RemoteException e) {
            sLogger.error("RemoteException while attempting to report error due to no browser.", e);
        }
    }
    
    /**
     * onNewIntent runs before onResume, so setIntent makes the redirect data visible to
     * sendResponseUriMessage.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
    
    /**
     * The whitelist is not saved here; onCreate reads it again from the launching intent.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_AUTHORIZATION_STARTED, authorizationStarted);
        outState.putString(KEY_AUTHORIZATION_URL, authUrl);
        outState.putParcelable(KEY_MESSENGER, messenger);
    }
    
    /**
     * Find the preferred package name for the device, if the default browser matches the whitelist it is used.
     * Otherwise, we try to find a browser which satisfies the whitelist and prefer
     * Chrome if it is available.
     */
    @Nullable
    private String getBrowserPackageName(@NonNull Context context) {
        // The default handler for the URL wins when it passes the whitelist; otherwise every
        // handler is searched.
        final String defaultViewerPackageName = getDefaultViewerPackageName(context);
        if (defaultViewerPackageName != null) {
            return defaultViewerPackageName;
        }
    
        return getAvailableViewerPackageName(context);
    }
    
    @Nullable
    private String getDefaultViewerPackageName(@NonNull Context context) {
        final Intent defaultViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
        final PackageManager packageManager = context.getPackageManager();
        final ResolveInfo defaultViewInfo =
                packageManager.resolveActivity(defaultViewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (defaultViewInfo != null) {
            final BrowserDetails browserDetails = new BrowserDetails(defaultViewInfo, context);
            if (browserWhitelist.isAllowed(browserDetails)) {
                return defaultViewInfo.activityInfo.packageName;
            }
        }
        return null;
    }
    
    @Nullable
    private String getAvailableViewerPackageName(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intentViewBrowsable = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
        // MATCH_ALL lists every activity that can view the URL, not only the ones marked as
        // default.
        final int queryFlags = PackageManager.MATCH_ALL | PackageManager.GET_RESOLVED_FILTER;
        final List<ResolveInfo> resolvedActivityList =
                packageManager.queryIntentActivities(intentViewBrowsable, queryFlags);
        final List<String> tabsCompatiblePackages = new LinkedList<>();
        final List<String> otherCompatiblePackages = new LinkedList<>();
        // Custom Tabs support is detected by resolving the ACTION_CUSTOM_TABS_CONNECTION service
        // within that package. For example, allowed handlers [B (no tabs), A (tabs),
        // com.android.chrome (tabs)] return Chrome at once, and [B, A] returns A.
        for (ResolveInfo info : resolvedActivityList) {
            BrowserDetails browserDetails = new BrowserDetails(info, context);
            if (browserWhitelist.isAllowed(browserDetails)) {
                final Intent serviceIntent = new Intent();
                serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    tabsCompatiblePackages.add(info.activityInfo.packageName);
                    if (info.activityInfo.packageName.equals("com.android.chrome")) {
                        // Force chrome when we can.
                        return info.activityInfo.packageName;
                    }
                } else {
                    otherCompatiblePackages.add(info.activityInfo.packageName);
                }
            }
        }
        if (!tabsCompatiblePackages.isEmpty()) {
            // Still prefer some other browser that does Custom Tabs
            return tabsCompatiblePackages.get(0);
        } else if (!otherCompatiblePackages.isEmpty()) {
            // Otherwise just any browser which satisfies the whitelist
            return otherCompatiblePackages.get(0);
        }
        // Null is returned when no handler passes the whitelist. onStart then skips binding, and
        // the worker thread reports browser_unavailable.
        return null;
    }
}
