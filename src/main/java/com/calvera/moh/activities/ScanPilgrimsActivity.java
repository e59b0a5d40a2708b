/*
 * Looks up a pilgrim from a scanned barcode or a typed ID, and both paths call
 * presenter.getScanPilgrims. The presenter replies through the contract. moveShowPilgrimActivity
 * opens SelfProfileActivity with the result under "scanPilgrim", and alerts appear as dialogs
 * whose OK button only dismisses them because moveActivity is empty. savePersonalInfo writes JSON
 * under "getPersonalInfo", the key PreferenceActivity reads. getPilgrimsList reads
 * "getScanPilgrims" and keeps only pilgrim entries. The camera runs between onResume and onPause.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.BareCodeContract;
import com.calvera.moh.databinding.ActivityScanpilgrimsBindingImpl;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.BareCodePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanPilgrimsActivity extends BaseActivity
        implements BareCodeContract, ZXingScannerView.ResultHandler {
    EditText et_message;
    ImageView ivDone;
    BareCodePresenter presenter;
    ActivityScanpilgrimsBindingImpl binding;
    LocalSharedStorage sharedStorage;
    /**
     * Static, so every instance uses the back camera.
     */
    private static int camId = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scanpilgrims);
        presenter = new BareCodePresenter(this);
        enableBackNavigation();
        sharedStorage = new LocalSharedStorage(this);
        // The static Constants.userName is set from the stored ID before any lookup can run.
        Constants.userName = sharedStorage.getUserID();
        binding.scanner.setResultHandler(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result handler is registered again on each resume, before the camera starts.
        binding.scanner.setResultHandler(this);
        binding.scanner.startCamera(camId);
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the superclass pause so it is released as the screen
        // leaves.
        binding.scanner.stopCamera();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void onClickpostContact(View view) {

        // An empty field only shows a toast and sends no lookup.
        if (TextUtils.isEmpty(binding.evHajjId.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.Enter_Pilgrims), Toast.LENGTH_SHORT).show();
        } else {
            presenter.getScanPilgrims(binding.evHajjId.getText().toString());
        }
    }


    @Override
    public void showAlertMess(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScanPilgrimsActivity.this);
        builder.setMessage(s)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // moveActivity has an empty body here, so the dialog simply closes.
                        moveActivity();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    public void moveActivity() {

    }

    @Override
    public void moveShowPilgrimActivity(PersonalInformationRes pilgrim) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("scanPilgrim", pilgrim);
        moveToActivity(SelfProfileActivity.class, bundle);
    }

    @Override
    public void showAlertMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScanPilgrimsActivity.this);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    @Override
    public List<Organizeers> getPilgrimsList() {
        List<Organizeers> list = new ArrayList<>();

        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A missing key returns an empty list.
        String json = sharedPref.getString("getScanPilgrims", null);
        if (json != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            Organizeers[] organisorsModel = gson.fromJson(json, Organizeers[].class);
            List<Organizeers> products = Arrays.asList(organisorsModel);
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    // The comparison ignores case, so "pilgrim" and "PILGRIM" are both kept; any
                    // other relationship is dropped, and order is preserved.
                    if (products.get(i).getTargetRelationShip().equalsIgnoreCase("PILGRIM")) {
                        list.add(products.get(i));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void savePersonalInfo(String data) {
        SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        // PreferenceActivity.getInfo reads this key to show the personal information.
        sharedPref.putString("getPersonalInfo", data);
        sharedPref.apply();
    }


    @Override
    public void handleResult(Result result) {

        // Logs the raw decoded text under the tag "barcodeText".
        Log.i("barcodeText", result.getText() + "");
        // The decoded text goes to the same lookup as a typed ID, with no emptiness check.
        presenter.getScanPilgrims(result.getText());
    }

}
