/*
 * Shows the user's emergency contact name, email and phone. onCreate asks SelfProfilePresenter for
 * personal info and then fills the fields at once from the JSON cached under getPersonalInfo.
 * savePersonalInfo writes that same key, so ShowInfo is reached either from the cache or through
 * the contract callback.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityEmergencyContactBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.SelfProfilePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class EmergencyContactActivity extends BaseActivity implements SelfProfileContract {
    ActivityEmergencyContactBinding binding;
    LocalSharedStorage localSharedStorage;
    SelfProfilePresenter profilePresenter;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency_contact);
        tvTitle = findViewById(R.id.tvTitle);
        profilePresenter = new SelfProfilePresenter(this);
        // Unlike the dashboard, this screen copies the user id into Constants.userName only after
        // the presenter request has started.
        profilePresenter.getPersonalInfo();
        getInfo();
        localSharedStorage = new LocalSharedStorage(EmergencyContactActivity.this);
        Constants.userName = localSharedStorage.getUserID();
        // The title view from the shared layout is set to the home string.
        tvTitle.setText(getResources().getString(R.string.home));
        enableBackNavigation();

    }

    @Override
    public void logout() {

    }

    @Override
    public void ShowInfo(PersonalInformationRes res) {
        // res must be non-null; a null field shows as empty text.
        binding.emName.setText(res.getEmergencyContactName());
        binding.emEmail.setText(res.getEmergenyContactEmail());
        binding.emPhone.setText(res.getEmergencyContactNumber());
    }

    @Override
    public void savePersonalInfo(String PersonalInfo) {
        // save to shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Same key that getInfo reads and that DashboardActivity writes, so every screen shares
        // one cached profile.
        editor.putString("getPersonalInfo", PersonalInfo);
        editor.apply();
    }

    @Override
    public void getInfo() {
        // get personal info from shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // With no cached profile, the fields keep their layout defaults and the loading indicator
        // is left as it is.
        String json = preferences.getString("getPersonalInfo", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            PersonalInformationRes res = gson.fromJson(json, PersonalInformationRes.class);
            ShowInfo(res);
            // Hide progressbar
            hideLoading();
        }

    }
}
