/*
 * Shows the bus schedule from BusPresenter in a vertical list.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.calvera.moh.R;
import com.calvera.moh.adapters.BusAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.BusContract;
import com.calvera.moh.databinding.ActivityBusScheduleBinding;
import com.calvera.moh.models.BusModel;
import com.calvera.moh.presenters.BusPresenter;

import java.util.List;

public class BusScheduleActivity extends BaseActivity implements BusContract {

    ActivityBusScheduleBinding binding;
    BusPresenter pilgrimsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bus_schedule);
        enableBackNavigation();
        pilgrimsPresenter = new BusPresenter(this);
    }

    @Override
    protected void onResume() {
        // Asking for the schedule on every resume reloads it each time the screen comes back to
        // the front.
        pilgrimsPresenter.getSchedule();
        super.onResume();
    }

    @Override
    public void showSchedule(List<BusModel> list) {
        // A null or empty list changes nothing, so any list already shown stays in place.
        // Otherwise each call builds a new adapter and layout manager.
        if (list != null && list.size() > 0){
            BusAdapter adapter = new BusAdapter(this, null);
            adapter.setList(list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false);
            binding.activityPilgrimsRecyclerView.setLayoutManager(layoutManager);
            binding.activityPilgrimsRecyclerView.setAdapter(adapter);
        }
    }
}
