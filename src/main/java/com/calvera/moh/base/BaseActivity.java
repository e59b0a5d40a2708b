/*
 * Gives every screen shared navigation and feedback. The navigation helpers start screens by
 * class, or by class name for the bottom bar, and can finish the current one. enableBackNavigation
 * and enableBottomNavigation look views up, so they only work after the layout is set. The
 * BaseContract loading, message and alert methods all go through one LoadingSupport per screen.
 * onDestroy tells it to hide its loading indicator.
 */
package com.calvera.moh.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.adapters.CustomAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Base of the app's screens: navigation helpers and the BaseContract view methods.
 */
public class BaseActivity extends AppCompatActivity implements BaseContract {

    /**
     * Prefix of the class names that the bottom bar opens by name.
     */
    static final String ACTIVITIES = "com.calvera.moh.activities.";

    /**
     * One per screen, so hiding always targets the indicator this screen showed.
     */
    private final LoadingSupport loading = new LoadingSupport();

    public void moveToActivity(Class cl, Bundle bundle) {
        Intent intent = new Intent(this, cl);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void moveToActivityFinish(Class cl, Bundle bundle) {
        moveToActivity(cl, bundle);
        // Finishing after the start drops this screen from the back stack.
        finish();
    }

    /**
     * The screen's back view (id back), when it has one, goes back.
     */
    public void enableBackNavigation() {
        // Screens with no back view are left unchanged.
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Marks the bottom navigation tab of this screen ("Dashboard", "Schedule" or "Profile") and
     * lets the other tabs open their screens.
     */
    public void enableBottomNavigation(String selected) {
        bottomTab(R.id.nav_dashboard, "Dashboard", "DashboardActivity", selected);
        bottomTab(R.id.nav_schedule, "Schedule", "ScheduleActivity", selected);
        bottomTab(R.id.nav_profile, "Profile", "PreferenceActivity", selected);
    }

    private void bottomTab(int id, String name, final String activity, String selected) {
        View tab = findViewById(id);
        // Layouts without this tab are skipped, so the method works on screens that have only some
        // of the tabs.
        if (tab == null) {
            return;
        }
        boolean isSelected = name.equalsIgnoreCase(selected);
        tab.setSelected(isSelected);
        // The current tab gets no listener, so tapping it does nothing; each other tab starts its
        // screen and finishes this one.
        tab.setOnClickListener(isSelected ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class is named as a string, so a wrong name only fails when the tab is
                // tapped.
                startActivity(new Intent().setClassName(BaseActivity.this, ACTIVITIES + activity));
                finish();
            }
        });
    }

    /**
     * Turns a backend date (yyyy-MM-dd, anything after it ignored) into the display form.
     */
    public String showDateFormate(String date) throws ParseException {
        // parse reads from the start of the text and ignores what follows, so a time after the
        // date still parses; text that doesn't begin with a date throws ParseException.
        // Locale.ENGLISH keeps the month names in English whatever the device language.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        return formatter.format(parser.parse(date));
    }

    public void showCustomAdapter(RecyclerView recyclerView, int layout, Class cl) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CustomAdapter(this, layout, cl));
    }

    @Override
    public void showLoadingDefault() {
        loading.showLoadingDefault(this);
    }

    @Override
    public void showLoading(String message) {
        loading.showLoading(this, message, false, null);
    }

    @Override
    public void showLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        // Passing a cancel listener makes the indicator cancelable.
        loading.showLoading(this, message, true, cancelListener);
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
        loading.showLoading(this, message, cancelable, null);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void onError(String message) {
        loading.showMessage(this, message);
    }

    @Override
    public void onError(int resource) {
        loading.showMessage(this, getString(resource));
    }

    @Override
    public void showMessage(String message) {
        loading.showMessage(this, message);
    }

    @Override
    public void showMessage(int resource) {
        loading.showMessage(this, getString(resource));
    }

    @Override
    public boolean isNetworkConnected() {
        return loading.isNetworkConnected(this);
    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        loading.showAlert(this, message, listener);
    }

    @Override
    protected void onDestroy() {
        // Hidden before destruction so no loading indicator stays tied to a closed screen.
        loading.hideLoading();
        super.onDestroy();
    }
}
