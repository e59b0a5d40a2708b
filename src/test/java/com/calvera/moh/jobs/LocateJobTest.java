/*
 * Drives the dashboard's Locate content against the loopback backend and follows its two list
 * buttons. Contacts are awaited in the dashboard's recycler view. Each click is then checked
 * through the intent Robolectric recorded, and that intent is used to build the LocateAllActivity
 * that loads its own list. The h2000dp qualifier gives a tall screen, so RecyclerView lays out
 * more rows whose texts the assertions read.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.await;
import static com.calvera.moh.jobs.LoopbackBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.activities.LocateAllActivity;
import com.calvera.moh.activities.MOHDashboard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The Locate tab lists the contacts and opens the restaurants and organisers lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LocateJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void contactsAreListedAndRestaurantsOpen() {
        MOHDashboard dashboard = Robolectric.buildActivity(MOHDashboard.class).setup().get();
        // The recycler view may not exist until the content is built, so the null check comes
        // before reading its texts.
        await("the contacts", () -> dashboard.findViewById(R.id.recycler_view) != null
                && texts(dashboard.findViewById(R.id.recycler_view)).contains("Bilal"));
        // texts walks only visible views and the list holds full TextView strings, so "22 km away"
        // must be a row's whole text.
        assertTrue(texts(dashboard.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("Lina Haddad", "22 km away")));

        dashboard.findViewById(R.id.rlRes).performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // checked before the activity is built by hand.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LocateAllActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the click put in to select the
        // restaurants list.
        LocateAllActivity restaurants = Robolectric.buildActivity(LocateAllActivity.class, next).setup().get();
        View list = restaurants.findViewById(R.id.recyclerView);
        await("the restaurants", () -> texts(list).contains("Golden Hotel"));
        // "4.5 " keeps its trailing space because contains compares whole strings exactly.
        assertTrue(texts(restaurants.findViewById(android.R.id.content)).containsAll(Arrays.asList("Restaurants", "Red sea Palace", "4.5 ")));

        dashboard.findViewById(R.id.llOrg).performClick();
        // The same activity class shows the organisers list, selected by the intent from the llOrg
        // click.
        LocateAllActivity organisers = Robolectric.buildActivity(LocateAllActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        await("the organisers", () -> texts(organisers.findViewById(R.id.recyclerView)).contains("Omar"));
    }
}
