/*
 * Sets up a profile-detail screen: it inflates the layout with data binding, fills its recycler
 * view through the base helper with the items_profile_detail row layout and null data, and enables
 * back navigation.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.databinding.ActivityProfileDetailBinding;

public class ProfileDetailActivity extends BaseActivity {
    ActivityProfileDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_detail);
        showCustomAdapter(binding.recyclerView, R.layout.items_profile_detail, null);
        enableBackNavigation();

    }
}
