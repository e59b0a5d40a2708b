/*
 * Checks the launch pad's Meals tab end to end against the loopback backend. The test selects tab
 * index 2 and waits for the stored day 8 to paint. It changes the diet switch and meals for two
 * days, saves, and then reads the server's state directly to compare what was stored. A second
 * activity shows the saved values come back. Chosen meals are detected by background colour alone.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Switch;

import com.calvera.moh.R;
import com.calvera.moh.activities.LaunchPadActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The Meals tab shows the stored day, a changed day and diet are saved and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MealsJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void mealsAndDietAreShownSavedAndReadBack() {
        LaunchPadActivity launchPad = Robolectric.buildActivity(LaunchPadActivity.class).setup().get();
        ((TabLayout) launchPad.findViewById(R.id.launchTabs)).getTabAt(2).select();
        // The tab's views only exist after selection, so the switch is looked up once it is found.
        await("the meals tab", () -> launchPad.findViewById(R.id.switch_diet) != null);
        Switch diet = launchPad.findViewById(R.id.switch_diet);
        // Breakfast button 1 turning grey marks the stored day 8 as painted. Lunch 2, dinner 1 and
        // a checked diet are the rest of that day.
        await("the stored day 8", () -> chosen(launchPad, R.id.meal1_bf));
        assertTrue(chosen(launchPad, R.id.meal2_ln) && chosen(launchPad, R.id.meal1_dn) && diet.isChecked());

        // Order matters: diet off and lunch 3 apply to day 8, then layoutTwo switches to the
        // second day for breakfast 2, lunch 1 and dinner 3 before saving. Moving the layoutTwo
        // click would put the later picks on the wrong day.
        diet.performClick();
        launchPad.findViewById(R.id.meal3_ln).performClick();
        launchPad.findViewById(R.id.layoutTwo).performClick();
        launchPad.findViewById(R.id.meal2_bf).performClick();
        launchPad.findViewById(R.id.meal1_ln).performClick();
        launchPad.findViewById(R.id.meal3_dn).performClick();
        launchPad.findViewById(R.id.save_meals).performClick();

        // Day 9 appearing in the server state signals that the save request was handled.
        await("saved", () -> stored("9") != null);
        // Meal names contain spaces, so the joined strings are compared whole rather than split.
        // Diet reads N after the switch was turned off.
        assertEquals("Baked egg Beef Fish N", stored("8"));
        assertEquals("Spanish Omelette Fish Beef N", stored("9"));

        LaunchPadActivity again = Robolectric.buildActivity(LaunchPadActivity.class).setup().get();
        ((TabLayout) again.findViewById(R.id.launchTabs)).getTabAt(2).select();
        await("the saved day 8", () -> again.findViewById(R.id.switch_diet) != null && chosen(again, R.id.meal3_ln));
        // The switch now reflects the stored N.
        assertFalse(((Switch) again.findViewById(R.id.switch_diet)).isChecked());
        // Day 9's choices are painted only after switching to the second day.
        again.findViewById(R.id.layoutTwo).performClick();
        assertTrue(chosen(again, R.id.meal2_bf) && chosen(again, R.id.meal1_ln) && chosen(again, R.id.meal3_dn));
    }

    /** A chosen meal button is painted flat grey. */
    private static boolean chosen(LaunchPadActivity screen, int button) {
        View view = screen.findViewById(button);
        // Only a ColorDrawable background can be compared by colour; any other drawable counts as
        // not chosen.
        return view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == screen.getResources().getColor(R.color.mediumGrey);
    }

    /** The stand-in's breakfast, lunch, dinner and diet for the user's day, or null. */
    private String stored(String day) {
        // Calls the server state's request handler directly, bypassing HTTP, with an empty map,
        // null and an empty byte array. The JSON body's output array holds one object per day.
        JsonArray days = new JsonParser().parse(backend.state().handle("GET", "meals/2000000001",
                Collections.<String, String>emptyMap(), null, new byte[0]).body).getAsJsonObject().getAsJsonArray("output");
        for (JsonElement e : days) {
            JsonObject d = e.getAsJsonObject();
            // Days are compared as strings, so callers pass "8" and "9" as text.
            if (d.get("day").getAsString().equals(day)) {
                return d.get("breakfast").getAsString() + " " + d.get("lunch").getAsString() + " "
                        + d.get("dinner").getAsString() + " " + d.get("diet").getAsString();
            }
        }
        // Null means the day has not been stored yet, which is what the saved wait polls on.
        return null;
    }
}
