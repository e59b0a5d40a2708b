/*
 * Lists train departures using the bus schedule's layout, BusPresenter and BusAdapter. The
 * schedule is fetched on every onResume. showSchedule puts it in the list when the presenter
 * returns it.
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

/**
 * The train departures, in the bus schedule's layout and rows.
 */
public class TrainScheduleActivity extends BaseActivity implements BusContract {

    ActivityBusScheduleBinding binding;
    BusPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bus_schedule);
        enableBackNavigation();
        presenter = new BusPresenter(this);
    }

    @Override
    protected void onResume() {
        // Fetching on each resume refreshes the list whenever the user comes back to the screen.
        presenter.getTrainSchedule();
        super.onResume();
    }

    @Override
    public void showSchedule(List<BusModel> list) {
        // A null or empty result leaves the list as it was, so an earlier schedule stays visible.
        if (list != null && list.size() > 0) {
            BusAdapter adapter = new BusAdapter(this, null);
            adapter.setList(list);
            binding.activityPilgrimsRecyclerView.setLayoutManager(new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false));
            binding.activityPilgrimsRecyclerView.setAdapter(adapter);
        }
    }
}
