/*
 * Shows up to five stoning days as round day buttons and, for the tapped day, the time of the
 * user's preferred slot. The cached schedule JSON, written by save under "schedule", is parsed in
 * get() into map (day to first schedule id) and slotTimes (schedule id to stoning time), and then
 * sortbykey labels the buttons. getPref, requested from the presenter in onResume, rebuilds
 * mapSelected (day to preferred schedule id). A day tap highlights that button, dims the rest
 * through deselect, records day and scheduleId, and shows slotTimes[mapSelected[day]] or "NA". A
 * time can only appear once slotTimes has been filled from the cache.
 */
package com.calvera.moh.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ScheduleContract;
import com.calvera.moh.databinding.ActivityScheduleBinding;
import com.calvera.moh.models.DaysList;
import com.calvera.moh.models.ScheduleModel;
import com.calvera.moh.models.SlotPrefModel;
import com.calvera.moh.presenters.SchedulePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleActivity extends BaseActivity implements ScheduleContract {

    ActivityScheduleBinding binding;
    /**
     * Text of the selected day button, empty until sortbykey or a tap sets it; getPref and
     * sortbykey compare stoning days against it.
     */
    String day = "";
    /**
     * Keys become the day button labels; the value is the schedule id of the first cached entry
     * for that day.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Rebuilt by getPref; days with no preference have no entry here, which is what makes the day
     * handlers show "NA".
     */
    Map<String, String> mapSelected = new HashMap<>();
    /**
     * Holds every cached entry, so a repeated schedule id keeps the time of its last entry.
     */
    Map<String, String> slotTimes = new HashMap<>();
    /**
     * Set by the day handlers; null when the tapped day has no preference.
     */
    String scheduleId = "";
    SchedulePresenter presenter;
    LocalSharedStorage sharedStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_schedule);
        presenter = new SchedulePresenter(this);
        enableBottomNavigation("Schedule");
        sharedStorage = new LocalSharedStorage(this);
        // Copies the stored user id into the shared static field before the presenter is asked for
        // anything.
        Constants.userName = sharedStorage.getUserID();
        Log.d("%%%%%%%", "" + Constants.userName);
        presenter.getDaysList();
    }

    /**
     * The day button tapped most recently.
     */
    TextView textSelected;

    /**
     * Example: with mapSelected "10"→"7" and slotTimes "7"→"06:00", tapping a button labelled "10"
     * shows "06:00" and sets scheduleId to "7". With no preference for that day, mapSelected.get
     * returns null, slotTimes.get(null) also returns null, and "NA" is shown.
     */
    public void onClickOne(View v) {
        binding.dayOne.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
        binding.dayOne.setTextColor(getResources().getColor(R.color.colorWhite));
        deselect(1);
        day = binding.dayOne.getText().toString();
        try {
            binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayOne.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayOne.getText().toString()))
                    : "NA");
            scheduleId = mapSelected.get(binding.dayOne.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        textSelected = binding.dayOne;


    }

    /**
     * Same steps as onClickOne, applied to the second button.
     */
    public void onClickTwo(View v) {
        binding.dayTwo.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
        binding.dayTwo.setTextColor(getResources().getColor(R.color.colorWhite));
        deselect(2);
        day = binding.dayTwo.getText().toString();
        try {
            binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayTwo.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayTwo.getText().toString()))
                    : "NA");
            scheduleId = mapSelected.get(binding.dayTwo.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        textSelected = binding.dayTwo;
    }

    /**
     * Same steps as onClickOne, applied to the third button.
     */
    public void onClickThree(View v) {
        binding.dayThree.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
        binding.dayThree.setTextColor(getResources().getColor(R.color.colorWhite));
        deselect(3);
        day = binding.dayThree.getText().toString();
        try {
            binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayThree.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayThree.getText().toString()))
                    : "NA");
            scheduleId = mapSelected.get(binding.dayThree.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        textSelected = binding.dayThree;

    }

    /**
     * Same steps as onClickOne, applied to the fourth button.
     */
    public void onClickFour(View v) {

        binding.dayFour.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
        binding.dayFour.setTextColor(getResources().getColor(R.color.colorWhite));
        deselect(4);
        day = binding.dayFour.getText().toString();
        try {
            binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayFour.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayFour.getText().toString()))
                    : "NA");
            scheduleId = mapSelected.get(binding.dayFour.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        textSelected = binding.dayFour;
    }

    /**
     * Same steps as onClickOne, applied to the fifth button.
     */
    public void onClickFive(View v) {
        binding.dayFive.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
        binding.dayFive.setTextColor(getResources().getColor(R.color.colorWhite));
        deselect(5);
        day = binding.dayFive.getText().toString();
        try {
            binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayFive.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayFive.getText().toString()))
                    : "NA");
            scheduleId = mapSelected.get(binding.dayFive.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        textSelected = binding.dayFive;
    }

    /**
     * Gives every button except the one at the given 1-based index the light background and
     * primary text colour; a value outside 1 to 5 dims all five.
     */
    public void deselect(int value) {
        if (value != 1) {
            binding.dayOne.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayOne.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (value != 2) {
            binding.dayTwo.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (value != 3) {
            binding.dayThree.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayThree.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (value != 4) {
            binding.dayFour.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayFour.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (value != 5) {
            binding.dayFive.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayFive.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The bundle carries the selected day and the text currently shown in prefslot, which may be
     * "NA".
     */
    public void onClickJamrat(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("day", "" + day);
        bundle.putString("scheduleId", "" + binding.prefslot.getText().toString());
        moveToActivity(IndividualScheduleActivity.class, bundle);
    }


    @Override
    public void save(String value) {
        // Writes to the preferences file named after the package, the same file and key that get()
        // reads; apply saves asynchronously.
        SharedPreferences.Editor prefs = getSharedPreferences(
                getPackageName(), MODE_PRIVATE).edit();
        prefs.putString("schedule", value);
        prefs.apply();

    }

    @Override
    public void get() {
        SharedPreferences prefs = getSharedPreferences(
                getPackageName(), MODE_PRIVATE);
        // Null when nothing has been saved, in which case no buttons are filled and hideLoading is
        // not called.
        String response = prefs.getString("schedule", null);

        if (response != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            ScheduleModel[] scheduleArray = gson.fromJson(response, ScheduleModel[].class);
            List<ScheduleModel> scheduleArrayList;
            scheduleArrayList = Arrays.asList(scheduleArray);
            for (int i = 0; i < scheduleArrayList.size(); i++) {
                // Only the first entry per day sets its id. Example: entries (day "10", id 3) then
                // (day "10", id 4) give map "10"→"3", while slotTimes keeps times for both 3 and
                // 4.
                if (!map.containsKey(scheduleArrayList.get(i).getStoningDay())) {
                    map.put("" + scheduleArrayList.get(i).getStoningDay(), "" + scheduleArrayList.get(i).getScheduleId());
                }
                slotTimes.put("" + scheduleArrayList.get(i).getScheduleId(), scheduleArrayList.get(i).getStoningTime());
            }

            // Labels the buttons from the freshly built map before the loading indicator is
            // hidden.
            sortbykey();
            hideLoading();
        }
    }

    @Override
    public void getPref(List<SlotPrefModel> slotList) {
        try {
            // A null or empty list leaves the previous mapSelected untouched.
            if (slotList != null && slotList.size() > 0) {
                // Cleared so that preferences missing from the new list no longer apply.
                mapSelected.clear();
                for (int i = 0; i < slotList.size(); i++) {
                    // Entries with a null day or id are skipped, and the first preference per day
                    // in the latest list is kept.
                    if (!mapSelected.containsKey(slotList.get(i).getStoningDay())&&slotList.get(i).getStoningDay()!=null
                             &&slotList.get(i).getScheduleId()!=null) {
                        mapSelected.put(slotList.get(i).getStoningDay(), slotList.get(i).getScheduleId());
                    }
                    // When an entry matches the selected day, the slot text is refreshed. Every
                    // matching entry overwrites it, so the last one wins here while mapSelected
                    // keeps the first.
                    if (day.equals(slotList.get(i).getStoningDay())) {
                        try {
                            binding.prefslot.setText("" + slotTimes.get(slotList.get(i).getScheduleId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Leaves the screen unchanged; the day buttons are built from the cached schedule in get()
     * instead.
     */
    @Override
    public void showDays(DaysList days) {

    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes to the foreground, so the user id and preferences are
        // fetched again after returning from another screen.
        super.onResume();
        try {
            sharedStorage = new LocalSharedStorage(this);
            Constants.userName = sharedStorage.getUserID();
            presenter.getPref();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a plain Intent with no extras, unlike onClickJamrat.
     */
    public void onClickTrain(View view) {
        Intent intent = new Intent(getBaseContext(), TrainScheduleActivity.class);
        startActivity(intent);

    }

    public void onClickBus(View view) {
        Intent intent = new Intent(getBaseContext(), BusScheduleActivity.class);
        startActivity(intent);

    }

    // Fills the first five day buttons with the sorted stoning days and selects the first one.
    public void sortbykey() {
        try {
            // Keys are sorted as strings, so days "9", "10", "11" come out as "10", "11", "9".
            List<String> listOfKeys = new ArrayList<>();
            listOfKeys.addAll(map.keySet());

            Collections.sort(listOfKeys);
            int i = 1;
            for (String key : listOfKeys) {
                try {
                    if (day.equals("" + key)) {
                        binding.prefslot.setText("" + slotTimes.get(mapSelected.get(binding.dayFour.getText().toString())));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first five sorted keys get a visible button; any further days are
                // skipped, and the layouts of unused buttons are not made visible here.
                if (i == 1) {
                    binding.layoutOne.setVisibility(View.VISIBLE);
                    binding.dayOne.setText("" + key);
                    // Only the first call picks the first day; later calls keep the day already
                    // chosen.
                    if (day.equals("")) {
                        day = binding.dayOne.getText().toString();
                    }
                } else if (i == 2) {
                    binding.layoutTwo.setVisibility(View.VISIBLE);
                    binding.dayTwo.setText("" + key);
                } else if (i == 3) {
                    binding.layoutThree.setVisibility(View.VISIBLE);
                    binding.dayThree.setText("" + key);
                } else if (i == 4) {
                    binding.layoutFour.setVisibility(View.VISIBLE);
                    binding.dayFour.setText("" + key);
                } else if (i == 5) {
                    binding.layoutFive.setVisibility(View.VISIBLE);
                    binding.dayFive.setText("" + key);
                }
                i++;
            }

            // Triggers the first button's click handling so its highlight and slot text are
            // applied after labelling.
            binding.dayOne.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
