/*
 * Serves as the entry screen for a signed-in user: it looks up an existing login for the stored
 * email, or asks for a national ID and fetches that user's data. Two presenters report back
 * through the contract callbacks. showList stores the hajj number as USERID and moves on to
 * LaunchPadActivity. ShowInfo caches profile fields in LocalSharedStorage, where
 * UserEmergencyContactActivity later reads them, and opens UserDetailsActivity with the
 * Validations record. showAlertMessage reports an invalid ID. Startup also requests the runtime
 * permissions, and both logout and back clear this activity's preferences and reset the app
 * through SAPWizardApplication.
 */
package com.calvera.moh.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.LogInContract;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityUserProceedBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.presenters.LoginPresenter;
import com.calvera.moh.presenters.UserProceedPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.company.mysapcpsdkproject.app.SAPWizardApplication;

import java.util.ArrayList;
import java.util.List;

public class UserProceedActivity extends BaseActivity implements UserProceedContract, LogInContract {
    ActivityUserProceedBinding binding;
    private TextView tvSubmit;
    UserProceedPresenter userProceedPresenter;
    private TextView back;
    LoginPresenter presenter;
    LocalSharedStorage sharedpref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProceedPresenter = new UserProceedPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_proceed);
        // The same stored email drives both the existing-login lookup below and the national-ID
        // request on submit.
        sharedpref = new LocalSharedStorage(getBaseContext());
        // A user who already has a login goes straight on (showList); otherwise this screen stays.
        presenter = new LoginPresenter(this);
        presenter.getExistLogin(sharedpref.getUserEmail());

        back = (TextView) binding.topBorder.findViewById(R.id.tvHeading);
        back.setVisibility(View.GONE);
        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPreferences is the activity-private preference file. It is separate from the
                // package-named file that showList writes and from LocalSharedStorage.
                SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                SAPWizardApplication.getApp().resetApp(UserProceedActivity.this);
            }
        });
        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so a value of spaces still goes to the
                // presenter.
                if (binding.etNationalId.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_enter_nationalId), Toast.LENGTH_LONG).show();
                } else {
                    LocalSharedStorage localSharedStorage = new LocalSharedStorage(getApplicationContext());
                    // The ID is saved before the request, so it is already stored by the time
                    // ShowInfo or showAlertMessage runs.
                    localSharedStorage.setNationalID(binding.etNationalId.getText().toString());
                    userProceedPresenter.getUserData(localSharedStorage.getUserEmail(), binding.etNationalId.getText().toString(), "0");
                }
            }
        });
        // Opens UserAccountConfirmActivity directly, without checking the national ID field.
        binding.imgProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProceedActivity.this, UserAccountConfirmActivity.class);
                startActivity(intent);
            }
        });


        // Runs on every onCreate. Permissions already granted are skipped, so the prompt only
        // lists what is still missing.
        checkPermissions();


        TextView textView = findViewById(R.id.scanNfc);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScanQRDialog();

            }
        });
    }

    /**
     * Field initializers run during construction, so this array is ready before onCreate calls
     * checkPermissions even though it is declared further down.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final int MULTIPLE_PERMISSIONS = 10;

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
        // Values go in as strings. The int group number goes through String.valueOf, so 12 is
        // stored as "12". The PREF_EM* keys are the ones UserEmergencyContactActivity reads back
        // to prefill its form.
        sharedpref.saveprofile(validations.getBus(), "PREF_BUS");
        sharedpref.saveprofile(validations.getProgram(), "PREF_PROGRAM");
        sharedpref.saveprofile(validations.getPermitNo(), "PREF_PERMIT");
        sharedpref.saveprofile(String.valueOf(validations.getGroupNumber()), "PREF_GROUP");
        sharedpref.saveprofile(validations.getHajjNumber(), "PREF_HAJNUM");
        sharedpref.saveprofile(validations.getNationality(), "PREF_NAT");
        sharedpref.saveprofile(validations.getEmergencyContactName(), "PREF_EMNAME");
        sharedpref.saveprofile(validations.getEmergencyContactNumber(), "PREF_EMMOBILE");
        sharedpref.saveprofile(validations.getEmergenyContactEmail(), "PREF_EMNUM");


        Bundle bundle = new Bundle();
        bundle.putParcelable("Validationuser", validations);
        moveToActivity(UserDetailsActivity.class, bundle);
    }

    @Override
    public void moveActivity() {

    }

    /**
     * super is not called, so back never just closes the screen. It does the same clear and reset
     * as the logout link.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        SAPWizardApplication.getApp().resetApp(this);
    }

    @Override
    public void showList(Validations list) {
        // apply writes to disk in the background but updates the in-memory map right away, so
        // reading USERID back on the next line already returns the new hajj number.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("USERID", list.getHajjNumber());

        editor.apply();
        Constants.userName = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("USERID", null);
        moveToActivityFinish(LaunchPadActivity.class, null);
    }


    @Override
    public void showAlertMessage() {
        // The OK button calls moveActivity, which is empty in this class, so the dialog simply
        // closes and the user can enter the ID again.
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.invalid_nationalID)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                moveActivity();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Offers two scan paths. tv_QR_scan starts NFCScanActivity and tv_nfc starts
     * ProceedBarCodeActivity. Neither dismisses the dialog, so it is still showing when the user
     * comes back. Only the cancel text closes it.
     */
    public void showScanQRDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_nfc_dialog);
        TextView tv_content = dialog.findViewById(R.id.tvDialogContent);
        TextView tv_title = dialog.findViewById(R.id.tvDialogTitle);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_content.setText(getResources().getString(R.string.nfc_success));
        tv_content.setVisibility(View.GONE);
        Button tv_QR_scan = dialog.findViewById(R.id.tv_QR_scan);
        Button tv_nfc = dialog.findViewById(R.id.tv_nfc);

        tv_QR_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProceedActivity.this, NFCScanActivity.class);
                startActivity(intent);
            }
        });

        tv_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProceedActivity.this, ProceedBarCodeActivity.class);
                startActivity(intent);
            }
        });

        // Turning off outside-touch dismissal together with the key listener below means cancel is
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Consume all key events so the dialog cannot be dismissed with the back key
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Uses the alert_qrscan_dialog layout. Its first button opens UserAccountConfirmActivity and
     * its second stacks showScanQRDialog on top. It wires no cancel button, and the same
     * outside-touch and key rules apply.
     */
    public void showProceedDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_qrscan_dialog);
        TextView tv_content = dialog.findViewById(R.id.tvDialogContent);
        TextView tv_title = dialog.findViewById(R.id.tvDialogTitle);
        tv_content.setVisibility(View.GONE);
        Button tv_QR_scan = dialog.findViewById(R.id.tv_QR_scan);
        Button tv_nfc = dialog.findViewById(R.id.tv_nfc);

        tv_QR_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProceedActivity.this, UserAccountConfirmActivity.class);
                startActivity(intent);
            }
        });

        tv_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScanQRDialog();

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Collects only the permissions not yet granted and asks for them in one system prompt.
     * Example: if CAMERA is granted and the other four are not, four are requested and the method
     * returns false. If all five are granted, no request is made and it returns true.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * The answer to checkPermissions' prompt arrives here, and only request code
     * MULTIPLE_PERMISSIONS (10) enters the case branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String msg;
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {
                    msg = "";
                    for (String per : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            msg += "\n" + per;

                        }
                    }
                }
                break;
            default:
                break;
        }


    }



}
