/*
 * Starts the EULA screen under Robolectric with settings saved into its launch intent, then drives
 * its buttons by clicks. The page-finished callback is called by hand through the shadow WebView's
 * client, since no page really loads. Before that call a confirm click must leave the activity
 * running. Results are read from the shadow activity after it finishes.
 */
package com.sap.cloud.mobile.onboarding.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sap.cloud.mobile.onboarding.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The EULA screen: its buttons answer only once the licence page has loaded, agreeing gives RESULT_OK, declining RESULT_CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class EULAScreenActivityTest {

    private EULAScreenActivity start() {
        EULAScreenSettings settings = new EULAScreenSettings();
        settings.setEULAUrl("http://127.0.0.1/eula.html");
        settings.setEULATitle("Licence");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EULAScreenActivity.class);
        settings.saveToIntent(intent);
        // setup() runs create, start, resume and visible, so the views and the WebView's first
        // load exist when it returns.
        return Robolectric.buildActivity(EULAScreenActivity.class, intent).setup().get();
    }

    private static void pageLoaded(EULAScreenActivity activity) {
        // Passes the same URL that start() configured.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://127.0.0.1/eula.html");
    }

    @Test
    public void agreeAfterThePageLoadedEndsWithOk() {
        EULAScreenActivity activity = start();
        // The shadow records the URL handed to loadUrl; no network request is made.
        assertEquals("http://127.0.0.1/eula.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Licence", activity.titleText.getText().toString());

        activity.findViewById(R.id.eula_confirm).performClick();
        assertFalse("confirm is ignored while the page loads", activity.isFinishing());

        pageLoaded(activity);
        activity.findViewById(R.id.eula_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void declineEndsWithCanceled() {
        EULAScreenActivity activity = start();
        // The page is marked loaded first, because the buttons answer only after that.
        pageLoaded(activity);
        activity.findViewById(R.id.eula_reject).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
