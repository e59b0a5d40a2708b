/*
 * Shows either organizers or restaurants in one recycler list, chosen by the intent extra
 * "locate". onCreate sets the title and asks the presenter for the matching list. The presenter
 * answers through showOrganizeer or showRestaurants, and each of these builds a fresh adapter and
 * puts it on the list.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.calvera.moh.R;
import com.calvera.moh.adapters.OrganizeersAdapter;
import com.calvera.moh.adapters.RestaurantsAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.LocateAllContract;
import com.calvera.moh.databinding.ActivityLocatAllBinding;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.Restaurants;
import com.calvera.moh.presenters.LocateAllPresenter;

import java.util.List;

/**
 * One of the two lists that LocateFrag opens: the extra "locate" is 1 for restaurants, 0 for
 * organizers.
 */
public class LocateAllActivity extends BaseActivity implements LocateAllContract {

    ActivityLocatAllBinding binding;
    LocateAllPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_locat_all);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        presenter = new LocateAllPresenter(this);
        // A missing extra reads as 0, so any value but 1 opens the organizers list.
        if (getIntent().getIntExtra("locate", 0) == 1) {
            binding.tvTitle.setText(R.string.restaurants);
            presenter.getRestaurants();
        } else {
            binding.tvTitle.setText(R.string.organizers);
            presenter.getOrganizeer();
        }
    }

    @Override
    public void showOrganizeer(List<Organizeers> organizeersList) {
        // Tapping an organizer row opens ProfileActivity, the class passed here.
        OrganizeersAdapter adapter = new OrganizeersAdapter(this, ProfileActivity.class);
        adapter.setList(organizeersList);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRestaurants(List<Restaurants> restaurantsList) {
        // The new adapter replaces any adapter the list had before, so only the latest result is
        // shown.
        RestaurantsAdapter adapter = new RestaurantsAdapter(this);
        adapter.setList(restaurantsList);
        binding.recyclerView.setAdapter(adapter);
    }
}
