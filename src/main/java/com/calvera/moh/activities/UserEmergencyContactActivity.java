/*
 * Collects an emergency contact (name, email, mobile) and passes it on to
 * UserDetailConfirmActivity along with what the previous screen sent. The boolean extra
 * "checkHajjNumber" picks one of two modes. When it is true, a Validations parcelable arrives
 * under "Validationuser", the contact is written into that object, and the object is sent on. When
 * it is false, separate string extras are copied into fields and sent on again as strings, with
 * the contact added under the Emergency* keys. The three inputs are prefilled from
 * LocalSharedStorage keys that UserProceedActivity.ShowInfo stores.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityUserEmergencyContactBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.utils.LocalSharedStorage;

import java.util.List;

public class UserEmergencyContactActivity extends BaseActivity implements UserProceedContract {
    /**
     * Filled from extras only in the non-Hajj mode; they stay null otherwise, or when the intent
     * carries no extras.
     */
    String FullName;
    String MobileNumber;
    String BloodGroup;
    String Gender;
    String BP;
    String Hrt;
    String Sugar;
    String DOB;
    String LastName;
    ActivityUserEmergencyContactBinding binding;
    EditText et_emailAddress;
    EditText et_guestname;
    EditText et_mobileNumber;
    Button btn_confirm;
    public boolean checkHajjNumber = false;
    /**
     * Defaults to "" so that the non-Hajj branch of the confirm click sends empty strings under
     * these keys rather than null.
     */
    String HajjNumber = "";
    String PassPortNumber = "";
    RelativeLayout topBorder;
    String EmailID;
    TextView tvHeading, tv_goBack;
    /**
     * Carries the whole user record in Hajj mode. In the other mode it is never assigned, so the
     * confirm click puts a null parcelable under "Validationuser".
     */
    Validations list;
    String nationality;
    String  bus;
    String permitno;
    String program;
    int group;
    String hajjNumber;
    LocalSharedStorage sharedpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_emergency_contact);
        sharedpref = new LocalSharedStorage(this);
        topBorder = (RelativeLayout) findViewById(R.id.topBorder);
        tvHeading = topBorder.findViewById(R.id.tvHeading);
        tvHeading.setVisibility(View.GONE);


        // With no extras at all, checkHajjNumber stays false, the fields stay null and the inputs
        // are not prefilled.
        if (getIntent().getExtras() != null) {
            checkHajjNumber = getIntent().getBooleanExtra("checkHajjNumber", false);
            if (checkHajjNumber) {
                Log.e("Tag", "checkHajjNumber" + checkHajjNumber);
                // The flag being true means the sender also put a Validations object under
                // "Validationuser". Its hajj and passport numbers are copied out so they can also
                // be sent as plain strings.
                list = getIntent().getExtras().getParcelable("Validationuser");
                HajjNumber = list.getHajjNumber();
                PassPortNumber = list.getPassportNumber();
                list.setDateOfBirth(list.getDateOfBirth());
                Log.e("Tag", "dateOfbirthhh");
            } else {

                FullName = getIntent().getExtras().getString("FullName");
                MobileNumber = getIntent().getExtras().getString("MobileNumber");
                BloodGroup = getIntent().getExtras().getString("BloodGroup");
                Gender = getIntent().getExtras().getString("Gender");
                BP = getIntent().getExtras().getString("BP");
                Hrt = getIntent().getExtras().getString("Hrt");
                Sugar = getIntent().getExtras().getString("Sugar");
                DOB = getIntent().getExtras().getString("DOB");
                LastName = getIntent().getExtras().getString("LastName");
                EmailID = getIntent().getExtras().getString("EmailID");

            }
            // PREF_EMNUM holds the contact email, which ShowInfo saves from
            // getEmergenyContactEmail, so it fills the email field. This runs in both modes
            // whenever extras are present.
            binding.etGuestname.setText(sharedpref.getsaveedprofile("PREF_EMNAME"));
            binding.etEmailAddress.setText(sharedpref.getsaveedprofile("PREF_EMNUM"));
            binding.etMobileNumber.setText(sharedpref.getsaveedprofile("PREF_EMMOBILE"));
             Log.e("Tag", "GuestNameData");

        }
        // The input fields are read only at click time, so edits made after prefill are what get
        // forwarded. Both branches send checkHajjNumber on so the next screen can tell the two
        // formats apart.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHajjNumber) {
                    // Changes the received object in place and sends it back out under the same
                    // key, so the next screen sees the contact inside the Validations record.
                    list.setEmergencyContactName(binding.etGuestname.getText().toString());
                    list.setEmergencyContactNumber(binding.etMobileNumber.getText().toString());
                    list.setEmergenyContactEmail(binding.etEmailAddress.getText().toString());
                    Bundle bundle3 = new Bundle();
                    bundle3.putParcelable("Validationuser", list);
                    bundle3.putBoolean("checkHajjNumber", checkHajjNumber);
                    bundle3.putString("HajjNumber", HajjNumber);
                    bundle3.putString("PassPortNumber", PassPortNumber);
                    Log.e("HajjNumber", "hajjaNumberrr");

                    moveToActivity(UserDetailConfirmActivity.class, bundle3);
                } else {
                    // Rebuilds the same string keys the previous screen sent, for example
                    // "FullName" stays "FullName", and adds the contact under EmergencyName,
                    // EmergencyMobile and EmergencyEmail.
                    Bundle bundle = new Bundle();
                    bundle.putString("FullName", FullName);
                    bundle.putString("MobileNumber", MobileNumber);
                    bundle.putString("BloodGroup", BloodGroup);
                    bundle.putString("Gender", Gender);
                    bundle.putString("BP", BP);
                    bundle.putString("Hrt", Hrt);
                    bundle.putString("Sugar", Sugar);
                    bundle.putString("DOB", DOB);
                    bundle.putString("LastName", LastName);
                    bundle.putBoolean("checkHajjNumber", checkHajjNumber);
                    bundle.putString("EmergencyName", binding.etGuestname.getText().toString());
                    bundle.putString("EmergencyMobile", binding.etMobileNumber.getText().toString());
                    bundle.putString("EmergencyEmail", binding.etEmailAddress.getText().toString());
                    bundle.putString("HajjNumber", HajjNumber);
                    bundle.putString("EmailID", EmailID);
                    bundle.putString("PassPortNumber", PassPortNumber);
                    bundle.putParcelable("Validationuser", list);
                    moveToActivity(UserDetailConfirmActivity.class, bundle);
                }
            }
        });

        // The over-15 check appears in all three callbacks. In beforeTextChanged, s is still the
        // text before the edit, so the error there reflects the old length.
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 15) {
                    binding.etMobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 15) {
                    binding.etMobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drop the characters that are not alphanumeric when the text is no longer alphanumeric
                if (s.toString().length() > 0) {
                    // setText runs this watcher again, but the cleaned text already matches
                    // the pattern. The pattern has no '+' or spaces, so
                    // those are removed too.
                    if (!s.toString().matches("[a-zA-Z0-9]*")) {
                        // Example: "+966 55" becomes "96655". setText resets the cursor, so
                        // setSelection puts it back at the end so typing keeps appending.
                        StringBuilder str = new StringBuilder(s.toString().replaceAll("[^a-zA-Z0-9]", ""));
                        binding.etMobileNumber.setText(str.toString());
                        binding.etMobileNumber.setSelection(str.length());                    }
                }
                // A 16-character value such as "1234567890123456" gets the error marker. The text
                // is not truncated.
                if (s.toString().length() > 15) {
                    binding.etMobileNumber.setError(getResources().getString(R.string.valid_max_tipamount));
                }
            }
        });
        binding.tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * This screen creates no presenter, so the contract callbacks from here down have nothing to
     * do and are left empty.
     */
    @Override
    public void showCountryList(List<String> countrylist) {

    }

    @Override
    public void showOffice(List<Office> offices) {

    }

    @Override
    public void showEstblishment(List<Establishment> establishments) {

    }

    @Override
    public void ShowInfo(Validations validations) {

    }

    @Override
    public void moveActivity() {

    }

    @Override
    public void showAlertMessage() {

    }

    @Override
    public void showList(Validations list) {

    }
}
