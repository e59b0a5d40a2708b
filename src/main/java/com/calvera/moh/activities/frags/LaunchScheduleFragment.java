/*
 * Shows up to five schedule days as round buttons and, for the selected day, the time of the slot
 * the user prefers. save() stores a schedule JSON array in the package-named shared preferences.
 * get() parses that array into day and slot-time maps, and sortbykey() then labels the day buttons
 * in sorted order and clicks the first. getPref() fills the day-to-schedule map from the user's
 * preferences, and each day button resolves its text through that map and slotTimes into the
 * prefslot text. All of these use the binding and context set in onCreateView, so they must run
 * after it.
 */
package com.calvera.moh.activities.frags;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseFragment;
import com.calvera.moh.activities.BusScheduleActivity;
import com.calvera.moh.activities.IndividualScheduleActivity;
import com.calvera.moh.activities.NotificationActivity;
import com.calvera.moh.activities.TrainScheduleActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ScheduleContract;
import com.calvera.moh.databinding.FragmentLaunchScheduleBinding;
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

public class LaunchScheduleFragment extends BaseFragment implements ScheduleContract {
    FragmentLaunchScheduleBinding binding;
    Context context;
    LocalSharedStorage sharedStorage;
    /**
     * Label of the selected day; stays empty until sortbykey or a day click sets it, and getPref
     * compares each preference entry against it.
     */
    String day = "";
    /**
     * Day label to schedule id from the stored schedule; sortbykey reads only its keys, to lay out
     * the day buttons.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Day label to the schedule id the user prefers for that day, rebuilt by getPref.
     */
    Map<String, String> mapSelected = new HashMap<String, String>();
    /**
     * Schedule id to slot time from the stored schedule, so two lookups (mapSelected, then this)
     * turn a day label into a time.
     */
    Map<String, String> slotTimes = new HashMap<String, String>();
    SchedulePresenter presenter;
    TextView textSelected;
    /**
     * Schedule id preferred for the selected day; null when mapSelected has no entry for that day.
     */
    String scheduleId = "";

    public LaunchScheduleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_launch_schedule, container, false);
        View view = binding.getRoot();
        // Context is taken from the container, so this needs a non-null container.
        context = container.getContext();
        presenter = new SchedulePresenter(this);
        sharedStorage = new LocalSharedStorage(getActivity());
        Constants.userName = sharedStorage.getUserID();
        Log.d("%%%%%%%", "" + Constants.userName);
        presenter.getDaysList();

        // Each day button highlights itself, resets the other four through deselect, makes its own
        // text the selected day and shows the preferred slot for it.
        binding.dayOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.dayOne.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
                binding.dayOne.setTextColor(getResources().getColor(R.color.colorWhite));
                deselect(1);
                day = binding.dayOne.getText().toString();
                try {
                    // Day label to preferred schedule id to slot time: with mapSelected {Mon: 7}
                    // and slotTimes {7: 10:00} this shows 10:00, while a day with no preference or
                    // an id missing from slotTimes shows NA.
                    binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayOne.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayOne.getText().toString())) : "NA");
                    scheduleId = mapSelected.get(binding.dayOne.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textSelected = binding.dayOne;
            }
        });

        // Same steps as the first button for the second position; the third to fifth buttons
        // repeat them.
        binding.dayTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.dayTwo.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
                binding.dayTwo.setTextColor(getResources().getColor(R.color.colorWhite));
                deselect(2);
                day = binding.dayTwo.getText().toString();
                try {

                    binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayTwo.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayTwo.getText().toString())) : "NA");
                    scheduleId = mapSelected.get(binding.dayTwo.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textSelected = binding.dayTwo;
            }
        });

        binding.dayThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.dayThree.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
                binding.dayThree.setTextColor(getResources().getColor(R.color.colorWhite));
                deselect(3);
                day = binding.dayThree.getText().toString();
                try {
                    binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayThree.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayThree.getText().toString())) : "NA");
                    scheduleId = mapSelected.get(binding.dayThree.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                textSelected = binding.dayThree;
            }
        });

        binding.dayFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.dayFour.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
                binding.dayFour.setTextColor(getResources().getColor(R.color.colorWhite));
                deselect(4);
                day = binding.dayFour.getText().toString();
                try {

                    binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayFour.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayFour.getText().toString())) : "NA");
                    scheduleId = mapSelected.get(binding.dayFour.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textSelected = binding.dayFour;
            }
        });
        binding.dayFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.dayFive.setBackground(getResources().getDrawable(R.drawable.circle_primary_background));
                binding.dayFive.setTextColor(getResources().getColor(R.color.colorWhite));
                deselect(5);
                day = binding.dayFive.getText().toString();
                try {

                    binding.prefslot.setText(slotTimes.get(mapSelected.get(binding.dayFive.getText().toString())) != null ? slotTimes.get(mapSelected.get(binding.dayFive.getText().toString())) : "NA");
                    scheduleId = mapSelected.get(binding.dayFive.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textSelected = binding.dayFive;
            }
        });

        binding.liIncidentHeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("day", "" + day);
                // Sends the selected day and the text now shown in prefslot, which can be NA or a
                // time, as the day and scheduleId extras.
                bundle.putString("scheduleId", "" + binding.prefslot.getText().toString());
                moveToActivity(IndividualScheduleActivity.class, bundle);
            }
        });

        binding.flNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToActivity(NotificationActivity.class, null);
            }
        });

        return view;
    }

    /**
     * Resets every day button except the one at position flag to the light style; a flag outside 1
     * to 5 resets all five.
     */
    public void deselect(int flag) {
        if (flag != 1) {
            binding.dayOne.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayOne.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        if (flag != 2) {
            binding.dayTwo.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayTwo.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        if (flag != 3) {
            binding.dayThree.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayThree.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
        if (flag != 4) {
            binding.dayFour.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayFour.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
        if (flag != 5) {
            binding.dayFive.setBackground(getResources().getDrawable(R.drawable.circle_primary_light_background));
            binding.dayFive.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
    }

    @Override
    public void showDays(DaysList daysList) {

    }

    @Override
    public void save(String contacts) {
        // Writes to the preference file named after the app package, the same file get() reads;
        // apply() saves in the background.
        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString("schedule", contacts);
        editor.apply();
    }


    @Override
    public void get() {
        SharedPreferences preferences = this.getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns null when nothing has been saved yet, in which case no map changes and
        // hideLoading is not called.
        String json = preferences.getString("schedule", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            // Expects the stored string to be a JSON array of schedule objects.
            ScheduleModel[] msgArray = gson.fromJson(json, ScheduleModel[].class);
            List<ScheduleModel> listMsg = Arrays.asList(msgArray);
            for (int i = 0; i < listMsg.size(); i++) {
                // Only the first entry for each day goes into map, so a day repeated in the
                // schedule still gets one button.
                if (!map.containsKey(listMsg.get(i).getStoningDay())) {
                    map.put("" + listMsg.get(i).getStoningDay(), "" + listMsg.get(i).getScheduleId());
                }
                // Every entry is put into slotTimes, and a repeated schedule id keeps the time of
                // its last entry.
                slotTimes.put("" + listMsg.get(i).getScheduleId(), listMsg.get(i).getStoningTime());
            }
            // Lays out the day buttons only after both maps are filled, because sortbykey ends by
            // clicking the first day, which reads slotTimes.
            sortbykey();
            hideLoading();
        }
    }


    @Override
    public void getPref(List<SlotPrefModel> slotTime) {
        try {
            // A null or empty list leaves mapSelected exactly as the previous call left it.
            if (slotTime != null && slotTime.size() > 0) {
                mapSelected.clear();
                for (int i = 0; i < slotTime.size(); i++) {
                    // Skips entries with a null day or id. The map is rebuilt on each call, so
                    // repeat calls from onResume keep the first value in the latest list for each
                    // day.
                    if (!mapSelected.containsKey(slotTime.get(i).getStoningDay()) && slotTime.get(i).getStoningDay() != null && slotTime.get(i).getScheduleId() != null) {
                        mapSelected.put(slotTime.get(i).getStoningDay(), slotTime.get(i).getScheduleId());

                    }
                    // When an entry belongs to the selected day, prefslot shows its time at once;
                    // an id missing from slotTimes shows the text null here rather than NA.
                    if (day.equals(slotTime.get(i).getStoningDay())) {
                        try {
                            binding.prefslot.setText("" + slotTimes.get(slotTime.get(i).getScheduleId()));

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

    @Override
    public void onResume() {
        super.onResume();
        try {
            sharedStorage = new LocalSharedStorage(getActivity());
            Constants.userName = sharedStorage.getUserID();
            // Reloads the user id and asks the presenter for preferences on every resume;
            // presenter is created in onCreateView, which the fragment lifecycle runs before
            // onResume.
            presenter.getPref();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the train schedule screen with no extras; onClickBus does the same for the bus
     * screen.
     */
    public void onClickTrain(View view) {
        Intent intent = new Intent(getActivity().getBaseContext(), TrainScheduleActivity.class);
        startActivity(intent);
    }

    public void onClickBus(View view) {
        Intent intent = new Intent(getActivity().getBaseContext(), BusScheduleActivity.class);
        startActivity(intent);
    }

    /**
     * Gives the sorted day keys of map to the five day buttons in order, then selects the first.
     */
    public void sortbykey() {
        try {
            List<String> mapKeys = new ArrayList<String>();
            mapKeys.addAll(map.keySet());
            // Sorts as strings, so keys Day 2, Day 1 and Day 10 come out as Day 1, Day 10, Day 2.
            Collections.sort(mapKeys);
            int flag = 1;
            for (String key : mapKeys) {
                try {
                    if (day.equals("" + key)) {
                        binding.prefslot.setText("" + slotTimes.get(mapSelected.get(binding.dayFour.getText().toString())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // flag counts filled positions; once it reaches 6 no branch matches, so keys after
                // the fifth get no button.
                if (flag == 1) {
                    binding.layoutOne.setVisibility(View.VISIBLE);
                    binding.dayOne.setText("" + key);
                    // Only a still-empty selection takes the first key.
                    if (day.equals("")) {
                        day = binding.dayOne.getText().toString();
                    }
                    flag++;
                } else if (flag == 2) {
                    binding.layoutTwo.setVisibility(View.VISIBLE);
                    binding.dayTwo.setText("" + key);
                    flag++;
                } else if (flag == 3) {
                    binding.layoutThree.setVisibility(View.VISIBLE);
                    binding.dayThree.setText("" + key);
                    flag++;
                } else if (flag == 4) {
                    binding.layoutFour.setVisibility(View.VISIBLE);
                    binding.dayFour.setText("" + key);
                    flag++;
                } else if (flag == 5) {
                    binding.layoutFive.setVisibility(View.VISIBLE);
                    binding.dayFive.setText("" + key);
                    flag++;
                }

            }

            // Clicking the first button runs its handler, which overwrites day with the first key
            // and shows its slot, even when another day was selected before.
            binding.dayOne.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
