/*
 * Last step of user registration: the user picks an establishment, then an office of that
 * establishment, and a nationality, may edit the passport number, and then confirm posts
 * everything through UserProceedPresenter. Personal data comes from one of two sources, chosen by
 * the "checkHajjNumber" extra: a Validations record under "Validationuser", or separate string
 * extras plus profile values saved in LocalSharedStorage. The presenter answers through the
 * contract callbacks, which fill the three spinners, and picking an establishment asks it for that
 * establishment's offices. The establishmentCheck and officeidCheck flags, set by the spinner
 * listeners, keep confirm from posting until both real choices exist.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.adapters.CountrySpinnerAdapter;
import com.calvera.moh.adapters.OfficeSpinnerAdapter;
import com.calvera.moh.adapters.ReasonSpinnerAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityUserDetailConfirmBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.presenters.UserProceedPresenter;
import com.calvera.moh.utils.LocalSharedStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserDetailConfirmActivity extends BaseActivity implements UserProceedContract {
    Context mContext;
    OfficeSpinnerAdapter mOfficeSpinnerAdapter;
    CountrySpinnerAdapter countrySpinnerAdapter;
    ReasonSpinnerAdapter mReasonSpinnerAdapter;
    ActivityUserDetailConfirmBinding binding;
    RelativeLayout topBorder;
    TextView tvHeading;
    TextView tv_goBack;
    Button btn_confirm;
    ArrayList<String> countries = new ArrayList<>();
    ArrayList<Establishment> mEstablishmentList = new ArrayList<>();
    ArrayList<Office> mOfficeList = new ArrayList<>();
    /**
     * Numeric id parsed from the chosen establishment. It stays 0 until a non-placeholder entry is
     * picked, and keeps its last value if the placeholder is picked again.
     */
    int sp_establishmentSelection;
    int sp_officeIdSelection;
    /**
     * Both start true, so confirm shows a toast rather than posting until each spinner reports a
     * real entry.
     */
    boolean establishmentCheck = true;
    boolean officeidCheck = true;
    String HajjNumber = "";
    /**
     * Set only in the checkHajjNumber path; otherwise it stays null and is passed as null to
     * postUserRegistration.
     */
    Validations list;
    String PassPortNumber, FullName, MobileNumber, BloodGroup, Gender, BP, Hrt, Sugar, DOB, LastName, EmergencyName, EmergencyMobile, EmergencyEmail, EmailID;
    public  boolean checkHajjNumber;
    UserProceedPresenter proceedPresenter;
    LocalSharedStorage sharedpref;
    String hajjId;
    EditText et_passportNumber;
    String bus,program, groupNumber, permit;
    /**
     * Stays 0 unless PREF_GROUP holds a usable number.
     */
    int group;
    /**
     * Starts as the saved PREF_NAT value and is replaced by the entry the nationality spinner
     * reports.
     */
    String selectedCountry;
    List<String> suggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpref = new LocalSharedStorage(this);
        Log.e("Tag", "EmailIdData");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_detail_confirm);
        // The presenter must exist before the calls below, which report back through
        // showEstblishment and showCountryList.
        proceedPresenter = new UserProceedPresenter(this);

        topBorder = (RelativeLayout) findViewById(R.id.topBorder);
        tvHeading = (TextView) topBorder.findViewById(R.id.tvHeading);
        tvHeading.setVisibility(View.GONE);

        proceedPresenter.getEstablishment();
        // showCountryList reads selectedCountry, which is loaded from preferences only a few lines
        // further down.
        proceedPresenter.getCountry();
        et_passportNumber = (EditText) findViewById(R.id.et_passportNumber);
        // providing the bus id and program

         bus = sharedpref.getsaveedprofile("PREF_BUS");
         // These saved values are used only by the branch of confirm where checkHajjNumber is
         // false.
         program = sharedpref.getsaveedprofile("PREF_PROGRAM");
         permit = sharedpref.getsaveedprofile("PREF_PERMIT");
         groupNumber = sharedpref.getsaveedprofile("PREF_GROUP");
        // Integer.valueOf throws NumberFormatException on null, on the text "null" or on any
        // non-number, so the first two are filtered out here; a stored "12" gives group 12.
        if (groupNumber != null && !groupNumber.equalsIgnoreCase("null")) {
            group = Integer.valueOf(sharedpref.getsaveedprofile("PREF_GROUP"));
        }
         selectedCountry = sharedpref.getsaveedprofile("PREF_NAT");

        // The saved value comes first, and the checkHajjNumber branch below overwrites it with the
        // intent's "HajjNumber" extra, which is null when that extra is absent.
        HajjNumber = sharedpref.getsaveedprofile("PREF_HAJNUM");
        if (getIntent().getExtras() != null) {

            checkHajjNumber = getIntent().getBooleanExtra("checkHajjNumber", false);
            if (checkHajjNumber) {
                // Requires the "Validationuser" record whenever the flag is true; without it,
                // list.getHajjNumber() throws NullPointerException.
                list = getIntent().getExtras().getParcelable("Validationuser");
                hajjId = list.getHajjNumber();

                HajjNumber = getIntent().getExtras().getString("HajjNumber");
                PassPortNumber = getIntent().getExtras().getString("PassPortNumber");
                et_passportNumber.setText(PassPortNumber);
                FullName = getIntent().getExtras().getString("FullName");
                MobileNumber = getIntent().getExtras().getString("MobileNumber");
                BloodGroup = getIntent().getExtras().getString("BloodGroup");
                Gender = getIntent().getExtras().getString("Gender");
                BP = getIntent().getExtras().getString("BP");
                Hrt = getIntent().getExtras().getString("Hrt");
                Sugar = getIntent().getExtras().getString("Sugar");
                DOB = getIntent().getExtras().getString("DOB");
                LastName = getIntent().getExtras().getString("LastName");
                EmergencyName = getIntent().getExtras().getString("EmergencyName");
                EmergencyMobile = getIntent().getExtras().getString("EmergencyMobile");
                EmergencyEmail = getIntent().getExtras().getString("EmergencyEmail");

                HajjNumber = getIntent().getExtras().getString("HajjNumber");
                PassPortNumber = getIntent().getExtras().getString("PassPortNumber");
                et_passportNumber.setText(PassPortNumber);

                Log.e("HajjNumber", "hajjaNumberrr");
            } else {

                // Without the flag, each field comes from its own string extra, and getString
                // yields null for any key the caller did not put.
                FullName = getIntent().getExtras().getString("FullName");
                MobileNumber = getIntent().getExtras().getString("MobileNumber");
                BloodGroup = getIntent().getExtras().getString("BloodGroup");
                Gender = getIntent().getExtras().getString("Gender");
                BP = getIntent().getExtras().getString("BP");
                Hrt = getIntent().getExtras().getString("Hrt");
                Sugar = getIntent().getExtras().getString("Sugar");
                DOB = getIntent().getExtras().getString("DOB");
                LastName = getIntent().getExtras().getString("LastName");
                EmergencyName = getIntent().getExtras().getString("EmergencyName");
                EmergencyMobile = getIntent().getExtras().getString("EmergencyMobile");
                EmergencyEmail = getIntent().getExtras().getString("EmergencyEmail");
                PassPortNumber = getIntent().getExtras().getString("PassPortNumber");
                EmailID = getIntent().getExtras().getString("EmailID");
                et_passportNumber.setText(PassPortNumber);

            }
        }

        mContext = getApplicationContext();
        tv_goBack = (TextView) findViewById(R.id.tv_goBack);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are true while a spinner reports its placeholder at position 0.
                // Until a spinner fires, its flag stays true and confirming is blocked.
                if (establishmentCheck) {
                    Toast.makeText(UserDetailConfirmActivity.this, "Please Select Establishment", Toast.LENGTH_SHORT).show();
                } else if (officeidCheck) {
                    Toast.makeText(UserDetailConfirmActivity.this, "Please Select Office", Toast.LENGTH_SHORT).show();
                } else {
                    // With the flag, nearly every field comes from the Validations record, and
                    // only the passport text, establishment, office and nationality come from this
                    // screen. Without it, fields come from the intent extras, the email and hajj
                    // number from saved preferences, and bus, permit, program and group from the
                    // saved profile.
                    if (checkHajjNumber) {
                        proceedPresenter.postUserRegistration(list.getEmailId(), HajjNumber, "", "", list.getMobileNumber(), list.getBloodType(), list.getEmergencyContactName(), list.getEmergencyContactNumber(), list.getEmergenyContactEmail(), list.getBloodPressure(), list.getSugar(), list.getHeartDiseases(), "", sp_establishmentSelection, sp_officeIdSelection, list.getGender(), list.getLastName(), list.getDateOfBirth(), list.getFirstName(), selectedCountry, binding.etPassportNumber.getText().toString(), sharedpref.getNationalID(), list, list.getBus(), list.getPermitNo(), list.getProgram(), list.getGroupNumber());
                    } else {

                        proceedPresenter.postUserRegistration(sharedpref.getUserEmail(), sharedpref.getsaveedprofile("PREF_HAJNUM"), "", "", MobileNumber, BloodGroup, EmergencyName, EmergencyMobile, EmergencyEmail, BP, Sugar, Hrt, "", sp_establishmentSelection, sp_officeIdSelection, Gender, LastName, DOB, FullName, selectedCountry, binding.etPassportNumber.getText().toString(), sharedpref.getNationalID(), list,bus, permit,program, group);

                    }
                }

            }
        });

        // Collects each distinct non-blank country display name from the platform locales, written
        // in the default locale's language, so two locales of one country such as en_US and es_US
        // add only one entry.
        Locale[] availableLocales = Locale.getAvailableLocales();
        for (Locale l : availableLocales) {

            String name = l.getDisplayCountry();
            if (name.trim().length() > 0 && !countries.contains(name)) {
                countries.add(name);
            }
        }
        Log.e("Tag", "CountryList" + countries);

        binding.spEstablishment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter item at the reported position is cast to Establishment, so this
                // spinner must hold an adapter of Establishment items.
                Establishment sp_establishment = (Establishment) adapterView.getAdapter().getItem(i);
                if (sp_establishment != null) {
                    // the first entry is the placeholder, not a real establishment
                    if (i == 0) {
                        establishmentCheck = true;
                    } else {
                        // Integer.parseInt throws NumberFormatException if the id is not a plain
                        // integer; an id of "7" gives 7.
                        sp_establishmentSelection = Integer.parseInt(sp_establishment.getEstablishmentId());
                        if (sp_establishment.getEstablishmentId() != "") {
                            // Office choices depend on the establishment. The reply arrives in
                            // showOffice, which gives the office spinner a new adapter.
                            proceedPresenter.getOffice(sp_establishment.getEstablishmentId());
                        }

                        establishmentCheck = false;
                        Log.e("Tag", "sp_officeIdSelection" + sp_establishmentSelection);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.spOfficeId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Office sp_office = (Office) adapterView.getAdapter().getItem(i);
                if (sp_office != null) {
                    // Position 0 is the placeholder, as on the establishment spinner.
                    if (i == 0) {
                        officeidCheck = true;
                    } else {
                        // Office ids are parsed the same way and throw NumberFormatException when
                        // not numeric.
                        sp_officeIdSelection = Integer.parseInt(sp_office.getOfficeId());
                        Log.e("Tag", "sp_officeIdSelection" + sp_officeIdSelection);
                        officeidCheck = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.atNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String val = (String) parent.getAdapter().getItem(position);
                if (val != null) {
                    // Replaces the PREF_NAT value with the chosen entry; a null item leaves the
                    // previous value in place.
                    selectedCountry = val.toString();
                    Log.e("Tag", "SelectedCountryData" + selectedCountry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void ShowInfo(Validations validations) {
        binding.setValidations(validations);
        // The greeting is the label_done string, a space, then the first and last name joined with
        // no space between them.
        binding.txtResgisterUser.setText(getResources().getString(R.string.label_done).concat(" ").concat(validations.getFirstName()).concat(validations.getLastName()));
    }

    @Override
    public void moveActivity() {
        // Presenter callback that leaves for LaunchPadActivity through moveToActivityFinish with
        // no extras.
        moveToActivityFinish(LaunchPadActivity.class, null);
    }

    @Override
    public void showEstblishment(List<Establishment> list) {
        mReasonSpinnerAdapter = new ReasonSpinnerAdapter(this, list);
        // A new adapter replaces any earlier establishment list.
        binding.spEstablishment.setAdapter(mReasonSpinnerAdapter);
    }

    @Override
    public void showOffice(List<Office> list) {
        mOfficeSpinnerAdapter = new OfficeSpinnerAdapter(this, list);
        // Each call swaps in a new adapter built from the latest office list.
        binding.spOfficeId.setAdapter(mOfficeSpinnerAdapter);
    }

    @Override
    public void showAlertMessage() {

    }

    @Override
    public void showList(Validations postuserRegistration) {

    }

    @Override
    public void showCountryList(List<String> mUserRegistration) {

        // Changes the presenter's list in place, so that list must be mutable. If the saved
        // nationality is also in the list, it then appears twice.
        Log.e("Tag", "CountryListData" + mUserRegistration);
        // the saved nationality is shown as the first entry
        if(selectedCountry!=null)
        mUserRegistration.add(0,selectedCountry);
        countrySpinnerAdapter = new CountrySpinnerAdapter(this, mUserRegistration);
        binding.atNationality.setAdapter(countrySpinnerAdapter);

    }
}
