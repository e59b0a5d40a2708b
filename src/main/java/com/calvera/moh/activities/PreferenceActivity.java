/*
 * Shows the user's personal information from a local JSON copy and opens the system language
 * settings. onCreate sets up back and bottom navigation with "Profile" selected, then getInfo
 * reads "getPersonalInfo" from the app's private preferences.
 * ScanPilgrimsActivity.savePersonalInfo writes that key. The JSON is parsed with Gson and passed
 * to the layout through data binding.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.PreferencesContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityPreferenceBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.PreferencesPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PreferenceActivity extends BaseActivity implements PreferencesContract, SelfProfileContract {
    ActivityPreferenceBinding binding;
    PreferencesPresenter preferencesPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preference);
        enableBackNavigation();
        enableBottomNavigation("Profile");
        // getInfo reads only local preferences, so it can run before the presenter is created.
        getInfo();
        preferencesPresenter = new PreferencesPresenter(this);


    }

    @Override
    public void logout() {

    }

    @Override
    public void ShowInfo(PersonalInformationRes res) {
        // Hands the object to the layout, whose binding expressions fill in the fields.
        binding.setPersonalInformationRes(res);

    }

    @Override
    public void savePersonalInfo(String info) {

    }

    @Override
    public void getInfo() {
        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String json = sharedPref.getString("getPersonalInfo", null);
        // When no info is saved, nothing is bound and hideLoading is not called.
        if (json != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            PersonalInformationRes res = gson.fromJson(json, PersonalInformationRes.class);
            ShowInfo(res);
            hideLoading();
        }
    }

    public void onClickSetting(View view){
        // Opens the system language screen; nothing comes back to this activity.
        Intent settings = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        startActivity(settings);
    }

}
