/*
 * Exercises the feedback screen against the loopback backend rule, which starts a server for each
 * test and stores user H1001 as signed in. The first test sets five rating bars to 1 through 5 and
 * submits. It waits for the thank-you alert, then opens a fresh activity and waits for the same
 * values to load back. The second test stops the server before submitting and expects the retry
 * alert.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.alertShowing;
import static com.calvera.moh.jobs.LoopbackBackend.await;
import static com.calvera.moh.jobs.LoopbackBackend.withText;
import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import com.calvera.moh.R;
import com.calvera.moh.activities.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The five ratings are sent, thanked for, and shown again when the screen is next opened. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void ratingsArePostedAndReadBack() {
        FeedbackActivity first = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The loops index this array, so bar i gets rating i + 1 and the whole-journey bar ends at
        // 5.
        int[] ids = {R.id.rbTransportation, R.id.rbHousing, R.id.rbFood, R.id.rbArrangement, R.id.rbWholeJourney};
        for (int i = 0; i < ids.length; i++) {
            ((RatingBar) first.findViewById(ids[i])).setRating(i + 1);
        }
        // Submit is found by its exact visible text under the content view, not by id.
        withText(first.findViewById(android.R.id.content), "Submit").performClick();
        await("the thanks", () -> alertShowing("Thanks for the feedback"));

        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RatingBar wholeJourney = again.findViewById(R.id.rbWholeJourney);
        // The new screen loads ratings asynchronously. The last bar reaching 5 signals that the
        // values have arrived before the loop checks each one.
        await("the earlier ratings", () -> wholeJourney.getRating() == 5f);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i + 1, (int) ((RatingBar) again.findViewById(ids[i])).getRating());
        }
    }

    @Test
    public void unreachableBackendAsksToTryAgain() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Waits for the dialog of the initial ratings read to close. This way the server is
        // stopped only after that read, and that dialog is gone before the alert check.
        await("the earlier rating read", () -> !ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped, the submit request fails, and the screen should answer with the
        // retry alert.
        backend.server.stop();
        withText(screen.findViewById(android.R.id.content), "Submit").performClick();
        await("the retry message", () -> alertShowing("Please try again"));
    }
}
