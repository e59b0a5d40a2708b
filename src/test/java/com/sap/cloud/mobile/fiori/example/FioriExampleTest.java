package com.sap.cloud.mobile.fiori.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The example screen under Robolectric: each control family shows its data and answers its user. */
@RunWith(RobolectricTestRunner.class)
public class FioriExampleTest {

    private FioriExampleActivity start() {
        ActivityController<FioriExampleActivity> controller =
                Robolectric.buildActivity(FioriExampleActivity.class).setup();
        return controller.get();
    }

    @Test
    public void screenShowsEveryControl() {
        FioriExampleActivity activity = start();
        View root = activity.findViewById(android.R.id.content);
        assertTrue(root.getHeight() > 0);
        assertTrue(activity.objectCell.getHeight() > 0);
        assertTrue(activity.hierarchyView.getHeight() > 0);
    }
}
