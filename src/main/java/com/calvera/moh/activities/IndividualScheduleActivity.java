/*
 * Lists the stoning slots of one day and saves the user's choice. onCreate reads the day and the
 * preselected schedule id from the intent, hands that id to SlotAdapter and fills the adapter with
 * slotsOfDay, which filters the schedule JSON cached in shared preferences. SlotAdapter calls
 * onClick for the chosen slot, which keeps it in selected and binds its details. onClickSave wraps
 * that slot as a one-item preference request, and the presenter calls moveBack.
 */
package com.calvera.moh.activities;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.adapters.SlotAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.IndividualScheduleContract;
import com.calvera.moh.databinding.ActivityIndividualScheduleBinding;
import com.calvera.moh.models.BaseData;
import com.calvera.moh.models.Event;
import com.calvera.moh.models.PrefRes;
import com.calvera.moh.models.ScheduleModel;
import com.calvera.moh.models.SlotPrefModel;
import com.calvera.moh.presenters.IndividualSchedulePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stoning slots of one day (extra "day"), taken from the cached "schedule", with the slot
 * whose time is the extra "scheduleId" selected. Saving sends the chosen slot as the user's
 * preference for that day and goes back.
 */
public class IndividualScheduleActivity extends BaseActivity implements IndividualScheduleContract {

    ActivityIndividualScheduleBinding binding;
    IndividualSchedulePresenter presenter;
    SlotAdapter adapter;
    String day = "";
    /**
     * Stays null until SlotAdapter reports a slot, and onClickSave does nothing while it is null.
     */
    ScheduleModel selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_individual_schedule);
        presenter = new IndividualSchedulePresenter(this);
        // Prefixing "" turns a missing extra into the text "null" instead of a null reference, so
        // the equals calls in slotsOfDay never see null.
        day = "" + getIntent().getStringExtra("day");
        adapter = new SlotAdapter(this, getIntent().getStringExtra("scheduleId"));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(slotsOfDay());
    }

    /**
     * The cached schedule entries whose stoning day is this screen's day.
     */
    private List<ScheduleModel> slotsOfDay() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String response = prefs.getString("schedule", null);
        List<ScheduleModel> slots = new ArrayList<>();
        // With nothing cached, the list stays empty and the screen shows no slots.
        if (response != null) {
            ScheduleModel[] scheduleArray = new Gson().fromJson(response, ScheduleModel[].class);
            Collections.addAll(slots, scheduleArray);
            // Walking from the end means a removal never shifts entries not yet checked; a forward
            // loop would skip the entry after each removed one.
            for (int i = slots.size() - 1; i >= 0; i--) {
                // Both sides are compared as text, so a day of "2" keeps a slot whose stoning day
                // prints as 2.
                if (!day.equals("" + slots.get(i).getStoningDay())) {
                    slots.remove(i);
                }
            }
        }
        return slots;
    }

    /**
     * Called by SlotAdapter for the tapped (or preselected) slot; shows its time and Jamarat level.
     */
    public void onClick(ScheduleModel slot) {
        selected = slot;
        // Any language other than "en" shows the Arabic level name.
        boolean english = new LocalSharedStorage(this).getLanguage().equals("en");
        Event event = new Event();
        event.setEventName(day);
        event.setTime(slot.getStoningTime());
        event.setFloor(english ? slot.getJamaratLevel_EN() : slot.getJamaratLevel_AR());
        binding.setEvent(event);
        binding.executePendingBindings();
    }

    public void onClickSave(View view) {
        if (selected == null) {
            return;
        }
        // The request is nested three deep: the slot goes in a list, the list in PrefRes, and
        // PrefRes in BaseData under the api name schedulePreference.
        SlotPrefModel slotPref = new SlotPrefModel();
        slotPref.setHajjNumber(Constants.userName);
        // The request carries ids as text, so the slot's values are turned into strings here.
        slotPref.setScheduleId("" + selected.getScheduleId());
        slotPref.setStoningDay("" + selected.getStoningDay());
        List<SlotPrefModel> list = new ArrayList<>();
        list.add(slotPref);
        PrefRes prefRes = new PrefRes();
        prefRes.setList(list);
        BaseData baseData = new BaseData();
        baseData.setApi("schedulePreference");
        baseData.setObject(prefRes);
        presenter.saveSlot(baseData);
    }

    @Override
    public void moveBack() {
        finish();
    }
}
