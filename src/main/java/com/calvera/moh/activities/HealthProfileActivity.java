/*
 * Displays health details either for a pilgrim passed in the intent under pilgriminfo or, with no
 * extras, for the user's own cached profile. Both paths bind the PersonalInformationRes object to
 * the layout and then reformat its date of birth with showDateFormate. Two back controls, one
 * found inside the toolbar view and one on the binding, both call onBackPressed.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.PersonalInformationContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityHealthInfoBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.PersonalInformationPresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;

public class HealthProfileActivity extends BaseActivity implements PersonalInformationContract, SelfProfileContract {
    /**
     * The pilgrim passed in by the caller; null when the intent has no extras or no pilgriminfo
     * entry.
     */
    PersonalInformationRes selectedOrg;
    ActivityHealthInfoBinding binding;
    private ImageView back;
    private TextView tvHeading;
    PersonalInformationPresenter presenter;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_health_info);
        enableBackNavigation();
        presenter = new PersonalInformationPresenter(this);
        mContext = this;

        back = (ImageView) binding.toolbar.findViewById(R.id.back);
        // The heading view is looked up inside the top border layout instead of through a binding
        // field.
        tvHeading = (TextView) binding.topBorder.findViewById(R.id.tvHeading);
        tvHeading.setText(R.string.health_Information);

        /**
         * It is used to perform the backpressed functionality
         */
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Any extras, even without pilgriminfo, take this branch, so the own-profile cache is not
        // read and a missing parcel binds null.
        if (getIntent().getExtras() != null) {
            selectedOrg = getIntent().getExtras().getParcelable("pilgriminfo");
            binding.setPersonalInformationRes(selectedOrg);
            try {
                // A ParseException from the date formatting is only printed, and the bound text
                // stays as it is.
                if (selectedOrg != null && selectedOrg.getDateOfBirth() != null)
                    binding.tvDob.setText(showDateFormate(selectedOrg.getDateOfBirth()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            getInfo();
        }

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
        // Used only on the own-profile path; it repeats the intent branch's bind-then-reformat
        // steps.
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
        // Reads the profile saved under getPersonalInfo by the dashboard and emergency contact
        // screens; nothing is shown if that key was never written.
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
