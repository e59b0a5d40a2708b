/*
 * Drives the notifications screen against a LoopbackBackend rule that answers as user H1001. An
 * alert and a contact request from H2002 are posted straight into the backend's state, and the
 * screen is then built and polled until its list shows them. Row buttons are clicked, each click
 * is confirmed in its dialog, and the backend's contacts are read back to see which links accept
 * and decline left behind. A second NotificationActivity is built after the first one finishes, so
 * the decline starts from a new screen.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.alertShowing;
import static com.calvera.moh.jobs.LoopbackBackend.await;
import static com.calvera.moh.jobs.LoopbackBackend.texts;
import static com.calvera.moh.jobs.LoopbackBackend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.activities.LaunchPadActivity;
import com.calvera.moh.activities.NotificationActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** Alerts and pending contact requests are listed; one request is accepted, another declined. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NotificationsJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void alertsAndRequestsAreListedThenAcceptedAndDeclined() {
        // Posting through the backend's handle call, not through the app, puts both records in
        // place before the screen first loads.
        post("incident", "{\"alertRaisedBy\":\"H2001\",\"alertReason\":\"NOTIFICATION\",\"alertMessage\":\"Bus 12 leaves at 7\"}");
        post("contact", "{\"sourceHajjNumber\":\"H2002\",\"targetHajjNumber\":\"H1001\",\"isRelatedAs\":\"VOLUNTEER\"}");

        // setup() creates, starts and resumes the screen, which starts its loading; the list fills
        // later, hence the await below.
        NotificationActivity all = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView allList = all.findViewById(R.id.activityNotificationRecyclerView);
        // Bilal's row from the H2002 request is awaited first; Tariq's row and the alert text are
        // then asserted in the same list.
        await("the combined list", () -> texts(allList).contains("Bilal"));
        assertTrue(texts(allList).containsAll(Arrays.asList("Tariq", "Bus 12 leaves at 7")));

        // Accepting Tariq's row links H1001 and H1003 in both directions, so that row is a request
        // from H1003 that the backend already held, since neither post names H1003.
        rowOf(allList, "Tariq").findViewById(R.id.iv_accept).performClick();
        answer(all, "Request has been accepted");
        // getNextStartedActivity also takes the intent off the queue.
        assertEquals(LaunchPadActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertTrue(linked("H1001", "H1003") && linked("H1003", "H1001"));

        // A new instance, since the first is finishing; tv_request switches it to the
        // requests-only list in activityRvNotification.
        NotificationActivity requests = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        requests.findViewById(R.id.tv_request).performClick();
        RecyclerView requestList = requests.findViewById(R.id.activityRvNotification);
        await("the requests", () -> texts(requestList).contains("Bilal"));
        // One row only: Tariq's request was accepted, so the H2002 request is the last one
        // pending.
        assertEquals(1, requestList.getChildCount());
        rowOf(requestList, "Bilal").findViewById(R.id.iv_decline).performClick();
        answer(requests, "Request has been declined");
        // Declining empties the pending contacts and adds no link.
        assertEquals(Collections.emptyList(), backend.state().pendingContacts());
        assertTrue(!linked("H1001", "H2002"));
    }

    /**
     * Sends the body as UTF-8 JSON with no headers to the backend's handler, failing the test at
     * once on any status but 200.
     */
    private void post(String path, String json) {
        assertEquals(200, backend.state().handle("POST", path, Collections.<String, String>emptyMap(), "application/json",
                json.getBytes(StandardCharsets.UTF_8)).status);
    }

    /**
     * Climbs from the view holding the name to the ancestor whose parent is the list itself, which
     * is the row whose buttons are clicked.
     */
    private static View rowOf(RecyclerView list, String name) {
        View text = withText(list, name);
        while (text.getParent() != list) text = (View) text.getParent();
        return text;
    }

    /** Waits for the answer's dialog and confirms it. */
    private static void answer(NotificationActivity screen, String message) {
        // The dialog appears only after the answer comes back, so its message is polled for before
        // the button is touched.
        await(message, () -> alertShowing(message));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, after which the screen must have
        // called finish.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /**
     * True when the backend holds a contact from source to target; direction matters, so a mutual
     * link takes two calls.
     */
    private boolean linked(String source, String target) {
        for (JsonObject contact : backend.state().contacts()) {
            if (source.equals(contact.get("sourceHajjNumber").getAsString()) && target.equals(contact.get("targetHajjNumber").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
