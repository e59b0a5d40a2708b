/*
 * Checks H1001's stoning schedule screens against a LoopbackBackend rule. The first test goes from
 * ScheduleActivity to the slots screen, saves a slot, sees it shown as preferred after a pause and
 * resume, then opens the bus and train lists and reads each row's start location. The second seeds
 * the cached schedule in shared preferences and starts the slots screen directly, checking it
 * filters by day and shows the level. The third changes the preference in the backend while the
 * launch pad is open and checks its schedule tab follows on resume.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.await;
import static com.calvera.moh.jobs.LoopbackBackend.texts;
import static com.calvera.moh.jobs.LoopbackBackend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.activities.BusScheduleActivity;
import com.calvera.moh.activities.IndividualScheduleActivity;
import com.calvera.moh.activities.LaunchPadActivity;
import com.calvera.moh.activities.ScheduleActivity;
import com.calvera.moh.activities.TrainScheduleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** The stoning days with the preferred slot, choosing a slot, the bus and train schedules. */
@RunWith(RobolectricTestRunner.class)
public class SchedulesJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void slotIsChosenAndShownAsPreferredThenBusAndTrainSchedulesOpen() {
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later to reload it.
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class).setup();
        TextView dayOne = schedule.get().findViewById(R.id.dayOne);
        TextView prefslot = schedule.get().findViewById(R.id.prefslot);
        // Days arrive after setup returns, hence the wait; before any choice the preferred slot
        // reads NA.
        await("the stoning days", () -> dayOne.getText().toString().equals("10"));
        assertEquals("11", ((TextView) schedule.get().findViewById(R.id.dayTwo)).getText().toString());
        assertEquals("NA", prefslot.getText().toString());

        // Clicking the preferred slot starts the slots screen, which is then built here from that
        // intent.
        prefslot.performClick();
        Intent next = shadowOf(schedule.get()).getNextStartedActivity();
        assertEquals(IndividualScheduleActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<IndividualScheduleActivity> slots = Robolectric.buildActivity(IndividualScheduleActivity.class, next).setup();
        View root = slots.get().findViewById(android.R.id.content);
        // withText returns null until the 09:00 row exists, so it is polled for.
        await("the day's slots", () -> withText(root, "09:00") != null);
        assertTrue(texts(root).contains("06:00"));

        // Choosing 09:00 shows its Jamarat level, Level 2, before saving.
        withText(root, "09:00").performClick();
        assertTrue(texts(root).contains("Level 2"));
        withText(root, "Save").performClick();
        // Save must end the slots screen.
        await("saved and back", () -> slots.get().isFinishing());

        // Pausing and resuming makes ScheduleActivity reload, after which the preferred slot reads
        // the saved 09:00.
        schedule.pause().resume();
        await("the preferred slot", () -> prefslot.getText().toString().equals("09:00"));

        // Two bus rows start at Makkah and Mina, one train row at Arafat.
        assertEquals("[Makkah, Mina]", rowTexts(schedule, "Bus schedule", BusScheduleActivity.class, 2));
        assertEquals("[Arafat]", rowTexts(schedule, "Train schedule", TrainScheduleActivity.class, 1));
    }

    @Test
    public void slotsScreenListsOnlyTheDayAndPreselectsThePreferredTime() {
        // The cached schedule holds two day-10 slots, ids 1 and 4, and one day-11 slot, id 2.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("schedule",
                "[{\"scheduleId\":1,\"stoningDay\":10,\"stoningTime\":\"06:00\"},{\"scheduleId\":2,\"stoningDay\":11,\"stoningTime\":\"07:30\"},"
                        + "{\"scheduleId\":4,\"stoningDay\":10,\"stoningTime\":\"09:00\",\"jamaratLevel_EN\":\"Level 2\"}]").commit();
        // The scheduleId extra carries the preferred time, 09:00, not an id, while day 10 picks
        // the slots shown.
        Intent intent = new Intent(app, IndividualScheduleActivity.class).putExtra("day", "10").putExtra("scheduleId", "09:00");
        IndividualScheduleActivity slots = Robolectric.buildActivity(IndividualScheduleActivity.class, intent).setup().get();
        RecyclerView list = slots.findViewById(R.id.recyclerView);
        // Only the day-10 slots may appear, 06:00 and 09:00 in cached order; 07:30 on day 11 is
        // left out.
        await("the day's slots", () -> list.getChildCount() == 2);
        assertEquals("[06:00, 09:00]", texts(list).toString());
        assertTrue(texts(slots.findViewById(android.R.id.content)).containsAll(Arrays.asList("10", "Level 2")));
    }

    @Test
    public void launchPadFollowsAPreferredSlotChangedElsewhere() {
        // Id 4 is the 09:00 slot on day 10, as the await below expects.
        prefer("4");
        ActivityController<LaunchPadActivity> launchPad = Robolectric.buildActivity(LaunchPadActivity.class).setup();
        ((TabLayout) launchPad.get().findViewById(R.id.launchTabs)).getTabAt(1).select();
        // Tab index 1 is the schedule; prefslot exists only once that tab is laid out.
        await("the schedule tab", () -> launchPad.get().findViewById(R.id.prefslot) != null);
        TextView prefslot = launchPad.get().findViewById(R.id.prefslot);
        await("the preferred slot", () -> prefslot.getText().toString().equals("09:00"));

        // Id 1 is the 06:00 slot; the backend changes while the launch pad is open, and only its
        // pause and resume make it reload.
        prefer("1");
        launchPad.pause().resume();
        await("the changed slot", () -> prefslot.getText().toString().equals("06:00"));
        // Clicking day one must keep the same slot shown.
        launchPad.get().findViewById(R.id.dayOne).performClick();
        assertEquals("06:00", prefslot.getText().toString());
    }

    /** Stores the slot as the user's preference for day 10, as a save from the slots screen does. */
    private void prefer(String scheduleId) {
        // A non-200 status fails the test at once.
        assertEquals(200, backend.state().handle("POST", "schedule/preference", Collections.<String, String>emptyMap(), "application/json",
                ("[{\"hajjNumber\":\"H1001\",\"scheduleId\":\"" + scheduleId + "\",\"stoningDay\":\"10\"}]")
                        .getBytes(StandardCharsets.UTF_8)).status);
    }

    /** Clicks the schedule's entry, starts the screen it opens and returns its rows' start locations. */
    private String rowTexts(ActivityController<ScheduleActivity> schedule, String entry, Class<?> screen, int rows) {
        // The entry is found by its visible text; the intent it starts is taken off the queue and
        // checked against the expected screen.
        withText(schedule.get().findViewById(android.R.id.content), entry).performClick();
        Intent next = shadowOf(schedule.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // buildActivity wants a concrete Class<T>, so the raw cast lets one helper build both the
        // bus and the train screen.
        @SuppressWarnings("unchecked")
        ActivityController<?> list = Robolectric.buildActivity((Class) screen, next).setup();
        RecyclerView recycler = list.get().findViewById(R.id.activityPilgrimsRecyclerView);
        // Waits for the exact row count, then joins each row's text2; two rows Makkah and Mina
        // give "[Makkah, Mina]".
        await(entry + " rows", () -> recycler.getChildCount() == rows);
        StringBuilder starts = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            starts.append(i == 0 ? "" : ", ").append(((TextView) recycler.getChildAt(i).findViewById(R.id.text2)).getText());
        }
        return "[" + starts + "]";
    }
}
