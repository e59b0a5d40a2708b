/*
 * Shows a pilgrim's personal details through data binding. The data comes from a
 * PersonalInformationRes parcelable passed as "pilgriminfo", or, when the intent has no extras,
 * from JSON cached in the app's shared preferences under "getPersonalInfo". Both paths set the
 * bound model and then fill the date-of-birth and age text from the model's date string. calAge
 * gets the age in whole years from the part of that string before "T".
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.PersonalInformationContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityPersonalInfoBinding;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.PersonalInformationPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PersonalInformationActivity extends BaseActivity implements PersonalInformationContract, SelfProfileContract {
    ActivityPersonalInfoBinding binding;
    PersonalInformationPresenter presenter;
    LocalSharedStorage sharedStorage;
    PersonalInformationRes selectedOrg;
    private TextView tvHeading;
    private ImageView back;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_info);
        sharedStorage = new LocalSharedStorage(this);
        Constants.userName = sharedStorage.getUserID();
        tvHeading = (TextView) binding.topBorder.findViewById(R.id.tvHeading);
        tvHeading.setText(R.string.personal_Information);
        enableBackNavigation();
        presenter = new PersonalInformationPresenter(this);
        mContext = PersonalInformationActivity.this;
        back = (ImageView) binding.toolbar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // If extras exist but hold no "pilgriminfo", selectedOrg is null, so the binding gets null
        // and the date fields keep their layout text. The ParseException catch covers
        // showDateFormate.
        if (getIntent().getExtras() != null) {
            selectedOrg = getIntent().getExtras().getParcelable("pilgriminfo");
            binding.setPersonalInformationRes(selectedOrg);
            try {
                if (selectedOrg != null && selectedOrg.getDateOfBirth() != null) {
                    binding.tvDob.setText(showDateFormate(selectedOrg.getDateOfBirth()));
                    binding.tvAge.setText(calAge(selectedOrg.getDateOfBirth()));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            getInfo();
        }
    }

    @Override
    public void ShowInfo(PersonalInformationRes personalInformationRes) {

        // The model is bound even when null, and only a non-null model with a date of birth fills
        // the date and age views.
        binding.setPersonalInformationRes(personalInformationRes);
        if (personalInformationRes != null)
            try {
                if (personalInformationRes.getDateOfBirth() != null) {
                    binding.tvDob.setText(showDateFormate(personalInformationRes.getDateOfBirth()));
                    binding.tvAge.setText(calAge(personalInformationRes.getDateOfBirth()));

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

    }


    /**
     * Splits at "T" and parses the first part as yyyy-MM-dd with an English locale, so
     * "1990-05-20T00:00:00" parses "1990-05-20". Below API level N the android.icu Calendar is
     * unavailable, so the method returns "NA" there as well.
     */
    private String calAge(String dOfBirth) {
        SimpleDateFormat parser = null;

        String date[] = dOfBirth.split("T");

        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // into the next year instead of failing.
        parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


        Date d1 = null;
        try {
            d1 = parser.parse(date[0]);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Calendar dob = Calendar.getInstance();

                Calendar now = Calendar.getInstance();
                dob.setTime(d1);


                // The year gap drops by one while today's month and day come before the birth
                // month and day. For example, a gap of 34 with today on 2 March and the birth on
                // 20 May gives 33.
                int year = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                        || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
                    year--;
                }

                return String.valueOf(year);
            }

        } catch (
                ParseException e1) {
            // an unparsable date falls through to "NA"
        }
        return "NA";
    }

    @Override
    public void getInfo() {
        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String modelJsonText = sharedPref.getString("getPersonalInfo", null);
        if (modelJsonText != null) {
            Gson gson = new GsonBuilder().create();
            PersonalInformationRes res = gson.fromJson(modelJsonText, PersonalInformationRes.class);
            ShowInfo(res);
            hideLoading();
        }
    }


    @Override
    public void savePersonalInfo(String personal) {


    }

    @Override
    public void logout() {

    }

    public void onClickContactNumber(View view) {
    }

    public void onClickEmergencyContact(View view) {
    }

    public void onClickEmailId(View view) {
    }
}
