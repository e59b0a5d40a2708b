/*
 * Displays the cached personal profile through data binding. onCreate reads the JSON stored under
 * getPersonalInfo and passes it to ShowInfo, which binds the whole object and then reformats the
 * date of birth. A PersonalInformationPresenter is created but no request is made through it here,
 * and savePersonalInfo stores nothing, so the screen shows only a profile already cached by
 * another screen.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.PersonalInformationContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityHajInfoBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.PersonalInformationPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;

public class HajjDetailsActivity extends BaseActivity implements PersonalInformationContract, SelfProfileContract {
    ActivityHajInfoBinding binding;
    PersonalInformationPresenter presenter;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_haj_info);
        enableBackNavigation();
        presenter = new PersonalInformationPresenter(this);
        mContext = this;

        getInfo();


    }




    @Override
    public void logout() {

    }

    public void onClickContactNumber(View view) {

    }

    public void onClickEmailId(View view) {

    }

    public void onClickEmergencyContact(View view) {

    }


    @Override
    public void ShowInfo(PersonalInformationRes res) {
        // The binding is set even for null; the date is reformatted only when res and its date of
        // birth exist, and a parse failure only prints the stack trace and leaves the bound value
        // in place.
        binding.setPersonalInformationRes(res);

        if (res != null) {
            try {
                if (res.getDateOfBirth() != null)
                    binding.tvDob.setText(showDateFormate(res.getDateOfBirth()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getInfo() {
        // get personal info from shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // With no cached profile, nothing is bound and the loading indicator is left as it is.
        String json = preferences.getString("getPersonalInfo", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            PersonalInformationRes res = gson.fromJson(json, PersonalInformationRes.class);
            ShowInfo(res);
            // Hide progressbar
            hideLoading();
        }

    }

    @Override
    public void savePersonalInfo(String PersonalInfo) {

    }
}
