/*
 * Collects a user's personal and health details on one form and passes them on to
 * UserEmergencyContactActivity. onCreate wires the views, fills the national ID and email from
 * LocalSharedStorage as read-only fields and, when the launching intent carries a Validations
 * parcel, fills the date of birth and gender from it. Five spinners are filled, and listeners copy
 * each choice into a String field. The date picker writes both the shown date and sendDate through
 * updateLabel. The confirm button checks name, mobile and date in turn, then builds a Bundle whose
 * contents depend on checkHajjNumber.
 */
package com.calvera.moh.activities;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityUserDetailsBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.utils.LocalSharedStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UserDetailsActivity extends BaseActivity implements UserProceedContract {
    /**
     * Read from the launching intent's "checkHajjNumber" extra and defaults to false; on confirm
     * it decides whether the Validations parcel is refilled and forwarded along with the plain
     * string extras.
     */
    public boolean checkHajjNumber = false;
    Button btn_confirm;
    Spinner sp_bloodGroup;
    EditText et_dateOfBirth, et_guestname, et_mobileNumber, et_emailAddress, etNationalId;
    RelativeLayout topBorder;
    TextView tvHeading;
    Calendar myCalendar;
    /**
     * The selected fields hold the text of each spinner's current item and are written only by the
     * listeners below. sendDate is the full date string forwarded as "DOB", set either from the
     * parcel or by updateLabel.
     */
    String sendDate, selectedBloodGroup, selectedGender, selectedBP, selectedHrt, selectedSugar;
    ActivityUserDetailsBinding binding;
    LocalSharedStorage localSharedStorage;
    /**
     * Validations parcel taken from the "Validationuser" extra; it stays null when the intent has
     * no extras or no such parcel.
     */
    Validations list;

    String permitno;

    String program;
    int group;
    String bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding's setContentView inflates the layout, so the findViewById calls below and
        // the binding fields refer to the same views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_details);

        btn_confirm = findViewById(R.id.btn_confirm);
        sp_bloodGroup = findViewById(R.id.sp_bloodGroup);
        et_dateOfBirth = findViewById(R.id.et_dateOfBirth);
        et_guestname = findViewById(R.id.et_guestname);
        et_mobileNumber = findViewById(R.id.et_mobileNumber);
        et_emailAddress = findViewById(R.id.et_emailAddress);
        etNationalId = findViewById(R.id.etNationalId);

        topBorder = findViewById(R.id.topBorder);
        tvHeading = topBorder.findViewById(R.id.tvHeading);
        tvHeading.setVisibility(View.GONE);
        // The national ID comes from shared storage rather than the intent, and the field is
        // disabled so the user cannot change it.
        localSharedStorage = new LocalSharedStorage(getBaseContext());
        etNationalId.setText(localSharedStorage.getNationalID());
        etNationalId.setEnabled(false);

        if (getIntent().getExtras() != null) {
            list = getIntent().getExtras().getParcelable("Validationuser");
            checkHajjNumber = getIntent().getBooleanExtra("checkHajjNumber", false);
            Log.e("Tag", "checkHajjNumber" + checkHajjNumber);

            // The parcel is bound to the layout only when it has a date of birth, so a parcel
            // without one leaves the bound fields as the layout defines them.
            if (list != null && list.getDateOfBirth() != null) {
                binding.setValidations(list);
            }

            if (list != null && list.getDateOfBirth() != null) {
                // Only the first ten characters are shown, so "1990-05-21T00:00:00" displays as
                // "1990-05-21". The string must be at least ten characters long, or substring
                // throws. sendDate keeps the full string for forwarding.
                et_dateOfBirth.setText(list.getDateOfBirth().substring(0, 10));
                sendDate = list.getDateOfBirth();
            }
            if (null != list && list.getGender() != null) {
                selectedGender = list.getGender();
            }
        }

        // Set after any data binding above, so the stored email always replaces whatever the
        // parcel put in this field, and the field is locked.
        binding.etEmailAddress.setText(localSharedStorage.getUserEmail());
        binding.etEmailAddress.setEnabled(false);

        // A spinner with items starts at position 0, so unless the user picks another entry,
        // "AB-negative" is the blood group sent.
        List<String> bloodGroups = new ArrayList<>();
        bloodGroups.add("AB-negative");
        bloodGroups.add("B-negative");
        bloodGroups.add("AB-positive");
        bloodGroups.add("A-negative");
        bloodGroups.add("O-negative");
        bloodGroups.add("B-positive");
        bloodGroups.add("A-positive");
        bloodGroups.add("O-positive");
        // The same two-item list backs the BP, heart and sugar spinners; "no" sits at position 0
        // and is therefore the default for all three.
        List<String> bloodDetails = new ArrayList<>();
        bloodDetails.add(getResources().getString(R.string.no));
        bloodDetails.add(getResources().getString(R.string.yes));

        // The order here fixes the positions 0, 1 and 2 that the gender matching below selects, so
        // both places must change together.
        List<String> genderDetails = new ArrayList<>();
        genderDetails.add(getResources().getString(R.string.male));
        genderDetails.add(getResources().getString(R.string.female));
        genderDetails.add(getResources().getString(R.string.other));

        // Inputs longer than 15 characters get an error marker in all three callbacks, but the
        // text is never cut, so a longer number can still be submitted.
        et_mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 15) {
                    et_mobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 15) {
                    et_mobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // Only letters and digits are kept. Any other character is removed wherever
                    // it appears, so a pasted "12-34" becomes "1234". setSelection keeps
                    // the cursor at the end after each rewrite.
                    if (!s.toString().matches("[a-zA-Z0-9]*")) {
                        StringBuilder amount = new StringBuilder(s.toString().replaceAll("[^a-zA-Z0-9]", ""));
                        // setText calls afterTextChanged again; on that pass the text holds only
                        // letters and digits, so the match succeeds and the rewrite does not
                        // repeat.
                        et_mobileNumber.setText(amount.toString());
                        et_mobileNumber.setSelection(amount.length());
                    }
                }
                // For example, a 16-character entry shows the error and still reaches the bundle
                // unchanged, because confirm checks only for emptiness.
                if (s.toString().length() > 15) {
                    et_mobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }

            }


        });

        // Each adapter renders its items through the text view with id
        // standard_dropdown_spinner_format inside the custom dropdown layout, for both the closed
        // spinner and its dropdown.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.custom_spinnerdropdown_resource, R.id.standard_dropdown_spinner_format, bloodGroups);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinnerdropdown_resource);
        sp_bloodGroup.setAdapter(dataAdapter);


        ArrayAdapter<String> dataAdapterbp = new ArrayAdapter<>(this,
                R.layout.custom_spinnerdropdown_resource, R.id.standard_dropdown_spinner_format, bloodDetails);
        dataAdapterbp.setDropDownViewResource(R.layout.custom_spinnerdropdown_resource);
        binding.spBp.setAdapter(dataAdapterbp);

        ArrayAdapter<String> dataAdapterhrt = new ArrayAdapter<>(this,
                R.layout.custom_spinnerdropdown_resource, R.id.standard_dropdown_spinner_format, bloodDetails);
        dataAdapterhrt.setDropDownViewResource(R.layout.custom_spinnerdropdown_resource);
        binding.spHrt.setAdapter(dataAdapterhrt);

        ArrayAdapter<String> dataAdaptersugar = new ArrayAdapter<>(this,
                R.layout.custom_spinnerdropdown_resource, R.id.standard_dropdown_spinner_format, bloodDetails);
        dataAdaptersugar.setDropDownViewResource(R.layout.custom_spinnerdropdown_resource);
        binding.spSuger.setAdapter(dataAdaptersugar);


        ArrayAdapter<String> dataAdaptergender = new ArrayAdapter<>(this,
                R.layout.custom_spinnerdropdown_resource, R.id.standard_dropdown_spinner_format, genderDetails);
        dataAdaptergender.setDropDownViewResource(R.layout.custom_spinnerdropdown_resource);
        binding.spGender.setAdapter(dataAdaptergender);

        // The parcel's gender is compared case-insensitively with the localized labels. If it
        // matches none, the spinner stays at position 0, and selectedGender is then overwritten
        // with that label once the spinner reports its selection.
        if (null != selectedGender) {
            if (selectedGender.equalsIgnoreCase(getResources().getString(R.string.male)))
                binding.spGender.setSelection(0);
        }
        if (null != selectedGender) {
            if (selectedGender.equalsIgnoreCase(getResources().getString(R.string.female)))
                binding.spGender.setSelection(1);
        }
        if (null != selectedGender) {
            if (selectedGender.equalsIgnoreCase(getResources().getString(R.string.other)))
                binding.spGender.setSelection(2);
        }


        // Starts at the current date and time. Because the picker only changes year, month and
        // day, the time of day from this moment is kept in every date built from it.
        myCalendar = Calendar.getInstance();

        // binding.spBloodGroup is the same view as sp_bloodGroup, whose adapter was set above.
        binding.spBloodGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBloodGroup = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedGender = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spBp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBP = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spHrt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedHrt = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spSuger.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSugar = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Writes the picked day into myCalendar, so the next opening of the picker starts from it,
        // then refreshes both date strings.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        et_dateOfBirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at myCalendar's date, which is today until the user picks a
                // date, even when a date of birth came from the parcel.
                DatePickerDialog tcd = new DatePickerDialog(UserDetailsActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // A date of birth cannot lie in the future
                tcd.getDatePicker().setMaxDate(System.currentTimeMillis());
                tcd.show();

            }
        });

        // Checks run in order: name, then mobile, then date. Only the first empty field gets a
        // toast, and nothing is forwarded until all three are filled. The last name and the
        // spinners are not checked.
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_guestname.getText().toString())) {
                    Toast.makeText(UserDetailsActivity.this, getResources().getString(R.string.enter_firstname), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_mobileNumber.getText().toString())) {
                    Toast.makeText(UserDetailsActivity.this, getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_dateOfBirth.getText().toString())) {
                    Toast.makeText(UserDetailsActivity.this, getResources().getString(R.string.enter_dob), Toast.LENGTH_SHORT).show();
                } else {

                    // In this branch, the parcel is read again from the intent rather than taken
                    // from the list field, then overwritten with the form's values. If the intent
                    // has no extras, the click does nothing.
                    if (checkHajjNumber) {
                        if (getIntent().getExtras() != null) {
                            Validations validations = getIntent().getExtras().getParcelable("Validationuser");
                            validations.setMobileNumber(binding.etMobileNumber.getText().toString());
                            validations.setEmailId(binding.etEmailAddress.getText().toString());

                            // sendDate is either the parcel's original string or the picker's
                            // format, depending on whether the user changed the date.
                            validations.setDateOfBirth(sendDate);
                            Log.e("Tag", "dateOfbirthhh");

                            // These values are read straight from the spinners, which after the
                            // listeners have run is the same text as the selected fields put in
                            // the bundle below.
                            validations.setSugar(binding.spSuger.getSelectedItem().toString());
                            validations.setBloodType(binding.spBloodGroup.getSelectedItem().toString());
                            validations.setBloodPressure(binding.spBp.getSelectedItem().toString());
                            validations.setHeartDiseases(binding.spHrt.getSelectedItem().toString());
                            validations.setFirstName(binding.etGuestname.getText().toString());
                            validations.setLastName(binding.etLastname.getText().toString());
                            validations.setGender(binding.spGender.getSelectedItem().toString());

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("Validationuser", validations);
                            bundle.putBoolean("checkHajjNumber", checkHajjNumber);
                            bundle.putString("FullName", et_guestname.getText().toString());
                            bundle.putString("MobileNumber", et_mobileNumber.getText().toString());
                            bundle.putString("LastName", binding.etLastname.getText().toString());
                            bundle.putString("BloodGroup", selectedBloodGroup);
                            bundle.putString("Gender", selectedGender);
                            bundle.putString("BP", selectedBP);
                            bundle.putString("Hrt", selectedHrt);
                            bundle.putString("Sugar", selectedSugar);
                            bundle.putString("DOB", sendDate);
                            bundle.putString("EmailID", binding.etEmailAddress.getText().toString());
                            bundle.putBoolean("checkHajjNumber", checkHajjNumber);


                            moveToActivity(UserEmergencyContactActivity.class, bundle);


                        }
                    } else {

                        // Without the flag, only the plain string extras are sent and no
                        // Validations parcel is forwarded.
                        Bundle bundle = new Bundle();
                        bundle.putString("FullName", et_guestname.getText().toString());
                        bundle.putString("MobileNumber", et_mobileNumber.getText().toString());
                        bundle.putString("LastName", binding.etLastname.getText().toString());
                        bundle.putString("BloodGroup", selectedBloodGroup);
                        bundle.putString("Gender", selectedGender);
                        bundle.putString("BP", selectedBP);
                        bundle.putString("Hrt", selectedHrt);
                        bundle.putString("Sugar", selectedSugar);
                        bundle.putString("DOB", sendDate);
                        bundle.putString("EmailID", binding.etEmailAddress.getText().toString());
                        bundle.putBoolean("checkHajjNumber", checkHajjNumber);
                        moveToActivity(UserEmergencyContactActivity.class, bundle);
                    }
                }
            }
        });


    }

    /**
     * Builds two strings from one Calendar value. For 21 May 1990 picked at 14:05 in a +0300 zone,
     * the field shows "21/05/1990" and sendDate becomes "1990-05-21T14:05:00.000+0300". Locale.US
     * keeps the digits Western whatever the device language.
     */
    private void updateLabel() {
        // Shown date and the date passed on as DOB
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        et_dateOfBirth.setText(sdf.format(myCalendar.getTime()));
        sendDate = sdf2.format(myCalendar.getTime());

    }

    /**
     * None of the UserProceedContract callbacks do anything in this activity, so calling them has
     * no effect.
     */
    @Override
    public void showAlertMessage() {

    }

    @Override
    public void moveActivity() {

    }

    @Override
    public void showList(Validations list) {

    }

    @Override
    public void showEstblishment(List<Establishment> Estblist) {

    }

    @Override
    public void showOffice(List<Office> Ofclist) {

    }

    @Override
    public void showCountryList(List<String> list) {

    }

    @Override
    public void ShowInfo(Validations Errormessage) {

    }

    /**
     * The signature taking a View fits a layout onClick handler. It hands UserProceedActivity,
     * with no extras, to BaseActivity's moveToActivityFinish.
     */
    public void onClickScanAgain(final View V) {
        moveToActivityFinish(UserProceedActivity.class, null);

    }

}
