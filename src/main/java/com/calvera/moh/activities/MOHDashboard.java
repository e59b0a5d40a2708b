package com.calvera.moh.activities;

/**
 * The earlier hub: locate (contacts, organisers, restaurants), schedule and own profile, each a
 * fragment behind a tab of the LaunchPadActivity layout.
 */
public class MOHDashboard extends LaunchPadActivity {

    @Override
    protected Object[][] tabs() {
        return new Object[][]{
                {com.calvera.moh.R.string.tab_locate, FRAGS + "LocateFrag"},
                {com.calvera.moh.R.string.tab_schedule, FRAGS + "ScheduleFragment"},
                {com.calvera.moh.R.string.tab_profile, FRAGS + "SelfProfileFrag"}};
    }
}
