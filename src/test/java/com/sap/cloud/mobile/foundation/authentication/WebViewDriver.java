package com.sap.cloud.mobile.foundation.authentication;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: plays the part of the device for a processor that shows WebViewActivity. It starts the
 * activity the processor asked for, reports to its WebViewClient what the page would do, and closes it.
 */
final class WebViewDriver {
    final ActivityController<WebViewActivity> controller;
    final WebView webView;

    private WebViewDriver(ActivityController<WebViewActivity> controller) {
        this.controller = controller;
        this.webView = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits for the processor (on its worker thread) to ask the host activity for the WebView, and starts it. */
    static WebViewDriver awaitStart(Activity host) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (intent != null && intent.hasExtra("bundle")) {
                return new WebViewDriver(Robolectric.buildActivity(WebViewActivity.class, intent).setup());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no WebViewActivity was started");
    }

    String loadedUrl() {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(url);
        return url;
    }

    /** The WebView starts loading a page, e.g. where the server redirected it. */
    boolean navigate(String url) {
        boolean overridden = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        return overridden;
    }

    /** The device turns: the activity is made again, and the returned driver works its new WebView. */
    WebViewDriver rotate() {
        return new WebViewDriver(controller.recreate());
    }

    /** The activity goes away, as after the processor's finish intent or the back key. */
    void close() {
        controller.pause().stop().destroy();
    }
}
