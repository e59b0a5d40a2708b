/*
 * Takes a pilgrim's id from one of three sources: the ZXing camera scan started in onCreate and by
 * the scan button, text typed into evHajjId, or ZXingScannerView's handleResult. Every id goes
 * through getScanPilgrims, which checks it against Constants.userName and otherwise asks
 * BareCodePresenter. The presenter answers through showAlertMess, showAlertMessage or
 * moveShowPilgrimActivity. Both dialogs finish the screen from their OK button, while a found
 * pilgrim opens SelfProfileActivity.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.BareCodeContract;
import com.calvera.moh.databinding.ActivityScanBarcodeBinding;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.BareCodePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.calvera.moh.utils.Portrait;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScanActivity extends BaseActivity implements BareCodeContract, ZXingScannerView.ResultHandler {
    ActivityScanBarcodeBinding binding;
    BareCodePresenter presenter;
    AlertDialog alertDialog;
    /**
     * Only showAlertMess sets this to true, and nothing here sets it back, so onBackPressed reads
     * it as "that dialog has been shown".
     */
    Boolean isDialogOpen = false;
    private static int camId;
    LocalSharedStorage sharedStorage;
    String role;
    Button buttonScan;
    ImageView ivDone;
    EditText et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_barcode);
        presenter = new BareCodePresenter(this);
        enableBackNavigation();
        sharedStorage = new LocalSharedStorage(this);
        // Constants.userName is shared static state that getScanPilgrims compares every id
        // against, so it is filled here before the first scan starts at the end of onCreate.
        Constants.userName = sharedStorage.getUserID();
        role = sharedStorage.getRole();

        buttonScan = (Button) findViewById(R.id.buttonScan);
        buttonScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanow();
            }
        });
        scanow();
    }

    @Override
    public void onBackPressed() {

        // Once a showAlertMess dialog has been shown, back dismisses it and opens
        // PilgrimsActivity, and the default back handling still runs afterwards.
        if (isDialogOpen) {
            alertDialog.dismiss();
            moveToActivityFinish(PilgrimsActivity.class, null);
        }
        super.onBackPressed();
    }


    public void onClickpostContact(View view) {
        // TextUtils.isEmpty is true only for an empty string, so an id of only spaces is passed on
        // to the lookup.
        if (TextUtils.isEmpty(binding.evHajjId.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.Enter_Hajj_id)
                    , Toast.LENGTH_SHORT).show();

        } else {
            getScanPilgrims(binding.evHajjId.getText().toString());
        }
    }

    @Override
    public void moveActivity() {
        // The OK button of both alert dialogs calls this, so answering either one closes the
        // screen.
        finish();
    }

    @Override
    public void showAlertMess(String message) {

        // Two known server messages are matched ignoring case and swapped for localized text; for
        // example "REQUEST HAS BEEN SENT" shows request_has_been_sent. Any other message is shown
        // as it arrived. The dialog can't be cancelled, so its OK button is the only way to close
        // it. It is kept in alertDialog so that onBackPressed can dismiss it.
        isDialogOpen = true;
        String msg = message;
        if (message.equalsIgnoreCase("Request has been sent")){
            msg = getString(R.string.request_has_been_sent);
        }else if (message.equalsIgnoreCase("Pilgrim already exists")){
            msg = getString(R.string.Pilgrim_already_exists);
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    @Override
    public void moveShowPilgrimActivity(PersonalInformationRes scanPilgrim) {
        // The pilgrim goes in as a Parcelable under the key "scanPilgrim", and this screen
        // finishes as SelfProfileActivity opens.
        Bundle bundle = new Bundle();
        bundle.putParcelable("scanPilgrim", scanPilgrim);
        moveToActivityFinish(SelfProfileActivity.class, bundle);
    }

    @Override
    public void showAlertMessage(String message) {
        // Only "Please try again", in any case, is localized. Unlike showAlertMess, this dialog is
        // not stored and does not set isDialogOpen.
        String msg = message.equalsIgnoreCase("Please try again") ? getString(R.string.please_try_again) : message;
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    @Override
    public void savePersonalInfo(String scanPilgrim) {

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Reads a JSON array saved under "getOrganizeers" in the private preferences named after the
     * package, and keeps the entries whose target relationship is "PILGRIM" ignoring case. With
     * the entries Pilgrim, GUIDE and pilgrim, two are returned. If the key is missing, the list
     * comes back empty.
     */
    @Override
    public List<Organizeers> getPilgrimsList() {
        List<Organizeers> list = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String restoredText = prefs.getString("getOrganizeers", null);
        if (restoredText != null) {
            Gson gson = new GsonBuilder().create();
            List<Organizeers> selfProfileRes = Arrays.asList(gson.fromJson(restoredText, Organizeers[].class));
            if (selfProfileRes != null) {
                for (int i = 0; i < selfProfileRes.size(); i++) {
                    if (selfProfileRes.get(i).getTargetRelationShip().equalsIgnoreCase("PILGRIM"))
                        list.add(selfProfileRes.get(i));
                }
            }
        }
        return list;
    }


    @Override
    public void handleResult(Result result) {
        // The decoded text of a scanner-view result goes through the same lookup as a typed id.
        getScanPilgrims(result.getText());
    }

    // The typed, scanned and camera-app ids all follow one self-id rule: the user's own id is
    // refused with a message instead of being looked up.
    private void getScanPilgrims(String hajjId) {
        if (Constants.userName.equalsIgnoreCase(hajjId)) {
            showAlertMessage(getResources().getString(R.string.already_hajj));
        } else {
            presenter.getScanPilgrims(hajjId);
        }
    }

    public void scanow() {
        // Starts the ZXing capture screen with Portrait as the capture activity, all barcode
        // formats and unlocked orientation; the result comes back in onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(Portrait.class);
        integrator.setOrientationLocked(false);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getResources().getString(R.string.scan_your_qrcode));
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // go to super. Null contents mean no code was read, so a toast is shown and the screen
        // finishes.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, getString(R.string.result_not_found), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                getScanPilgrims(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
