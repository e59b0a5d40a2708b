package com.calvera.moh.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;

/**
 * The hub after sign-in and registration: connect (organisers, emergency contact, pilgrims, chat,
 * incidents), schedule, meals and profile, each a fragment behind a tab. Started with no extras, or
 * with "onLoadPage" to go on to that page of ChatHistoryActivity (e.g. back from an incident).
 */
public class LaunchPadActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    static final String FRAGS = "com.calvera.moh.activities.frags.";

    /**
     * Title and fragment class of each tab. The fragments are named, not imported, so the hub runs
     * with whichever of them the build holds.
     */
    protected Object[][] tabs() {
        return new Object[][]{
                {R.string.tab_connect, FRAGS + "LaunchConnectFragment"},
                {R.string.tab_schedule, FRAGS + "LaunchScheduleFragment"},
                {R.string.tab_meals, FRAGS + "MealsFragment"},
                {R.string.tab_profile, FRAGS + "NewProfileFragment"}};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_pad);
        TabLayout tabLayout = findViewById(R.id.launchTabs);
        for (Object[] tab : tabs()) {
            tabLayout.addTab(tabLayout.newTab().setText((Integer) tab[0]).setTag(tab[1]), false);
        }
        tabLayout.addOnTabSelectedListener(this);
        if (savedInstanceState == null) {
            tabLayout.getTabAt(0).select();
        }

        Bundle extras = getIntent().getExtras();
        if (savedInstanceState == null && extras != null && extras.getString("onLoadPage") != null) {
            moveToActivity(ChatHistoryActivity.class, extras);
        }
    }

    /**
     * Shows the fragment of the tab; the one shown before is replaced.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment = Fragment.instantiate(this, (String) tab.getTag());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.launchContainer, fragment, (String) tab.getTag())
                .commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
