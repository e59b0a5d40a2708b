/*
 * Identifies a user either by a scanned barcode or by an ID typed into the field. Both paths write
 * the ID to the app's private preferences under "USERID", copy it into the static
 * Constants.userName and call presenter.getUserData with the stored email, the ID and "0". The
 * presenter replies through the contract. ShowInfo moves on to UserAccountConfirmActivity with the
 * Validations result, and showAlertMessage shows an invalid-passport dialog that returns to
 * UserProceedActivity. The camera runs only while the screen is resumed: it starts in onResume and
 * stops in onPause.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityProceedBarCodeBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.presenters.UserProceedPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ProceedBarCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler, UserProceedContract {
    ActivityProceedBarCodeBinding binding;
    LocalSharedStorage sharedStorage;
    public String checkHajjNumber;
    /**
     * Static, so every instance uses the back camera.
     */
    private static int camId = Camera.CameraInfo.CAMERA_FACING_BACK;
    EditText et_message;
    ImageView ivDone;
    UserProceedPresenter userProceedPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_proceed_bar_code);
        // Registers this activity to receive decoded results in handleResult.
        binding.scanner.setResultHandler(this);
        userProceedPresenter = new UserProceedPresenter(this);
        sharedStorage=new LocalSharedStorage(this);

        // Starts from the stored ID; a scan or a typed submission replaces it.
        Constants.userName = sharedStorage.getUserID();
        enableBackNavigation();
    }

    @Override
    public void onBackPressed() {
        moveToActivity(UserProceedActivity.class, null);
        super.onBackPressed();

    }

    public void onClickpostContact(View view) {

        // An empty field only shows a toast and sends no request.
        if (TextUtils.isEmpty(binding.evHajjId.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.enter_hajjaid), Toast.LENGTH_SHORT).show();

        } else {
            SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
            sharedPref.putString("USERID", binding.evHajjId.getText().toString());
            sharedPref.apply();
            // Reads back the value just written; apply() has already updated the in-memory
            // preferences, so this returns the typed ID.
            String userID = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERID", null);
            Constants.userName = userID;
            LocalSharedStorage storage = new LocalSharedStorage(getApplicationContext());
            // Uses the same arguments as handleResult: stored email, the new ID and the literal
            // "0".
            userProceedPresenter.getUserData(storage.getUserEmail(), Constants.userName, "0");

        }
    }

    @Override
    public void showList(Validations validations) {

    }

    @Override
    public void showEstblishment(List<Establishment> establishment) {

    }

    @Override
    public void showOffice(List<Office> officeList) {

    }

    @Override
    public void ShowInfo(Validations validations) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Validationuser", validations);
        // This screen always passes true for the flag along with the Validations parcelable.
        bundle.putBoolean("checkHajjNumber",true);
        moveToActivity(UserAccountConfirmActivity.class, bundle);
    }

    @Override
    public void moveActivity() {
        moveToActivity(UserProceedActivity.class, null);
    }

    @Override
    public void showAlertMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProceedBarCodeActivity.this);
        builder.setMessage(getResources().getString(R.string.invalid_passportno))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void showCountryList(List<String> nationalityList) {

    }


    @Override
    protected void onResume() {

        super.onResume();
        // Opens the camera on each resume; the matching stopCamera in onPause releases it when the
        // screen leaves.
        binding.scanner.startCamera(camId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.scanner.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Any exception from storing the ID or calling the presenter is printed and swallowed, so
        // a failing scan leaves the user on this screen.
        try {
            SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
            // The raw decoded text is stored as the user ID as it is, with no checks on its
            // content.
            sharedPref.putString("USERID", result.getText());
            sharedPref.apply();
            String userID = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERID", null);
            Constants.userName = userID;
            LocalSharedStorage storage = new LocalSharedStorage(getApplicationContext());
            userProceedPresenter.getUserData(storage.getUserEmail(), Constants.userName, "0");

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


}
