/*
 * Shows the signed-in user's connections and lets them call a listed contact. onCreate hides the
 * add button for the "PILGRIM" role, stores the saved user ID in the shared static
 * Constants.userName and asks the presenter for the list. The contract callbacks manage a JSON
 * copy of the list in the app's private preferences under "getPiligrims": saveContact writes it,
 * getContact reads and shows it, and cleareSahredPrefrence deletes it and empties the screen.
 * Dialing is split in two: onDialClick keeps the number in a field and asks for CALL_PHONE if
 * needed, and dial() later reads that field.
 */
package com.calvera.moh.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.PiligrimsAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.PilgrimsContract;
import com.calvera.moh.databinding.ActivityPilgrimsBinding;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.presenters.PilgrimsPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PilgrimsActivity extends BaseActivity implements PilgrimsContract, PiligrimsAdapter.OnEventListener {

    ActivityPilgrimsBinding binding;
    PiligrimsAdapter piligrimsAdapter;
    PilgrimsPresenter pilgrimsPresenter;
    LocalSharedStorage sharedStorage;
    Button btnAddPilgrims;
    TextView tvTitle;
    ImageView back;
    /**
     * Set by onDialClick and read by dial(), which may run later from onRequestPermissionsResult
     * once the permission prompt is answered.
     */
    String phoneNo;
    /**
     * Matched in onRequestPermissionsResult so a dial can continue once the prompt is answered.
     */
    public static final int REQUEST_PHONE_CALL = 1;

    @Override
    public void onBackPressed() {
        // Starts LaunchPadActivity first, then lets the default back handling close this screen.
        moveToActivityFinish(LaunchPadActivity.class, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pilgrims);
        tvTitle=findViewById(R.id.tvTitle);
        btnAddPilgrims = findViewById(R.id.btnAddPilgrims);
        enableBackNavigation();
        pilgrimsPresenter = new PilgrimsPresenter(this);
        sharedStorage = new LocalSharedStorage(this);
        tvTitle.setText(getResources().getString(R.string.connections));


        // The comparison is exact and case-sensitive, so only the role string "PILGRIM" hides the
        // add button.
        if (sharedStorage.getPrefRole().equals("PILGRIM")) {
            btnAddPilgrims.setVisibility(View.GONE);
        }
        sharedStorage = new LocalSharedStorage(this);
        // Constants.userName is a static shared across screens, so it is set from the stored ID
        // before the presenter request goes out.
        Constants.userName = sharedStorage.getUserID();
        pilgrimsPresenter.getPiligrims();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void onClickConnect(View view) {
        moveToActivity(BarcodeScanActivity.class, null);
    }

    @Override
    public void showPiligrims(List<Organizeers> piligrimsList) {
        // A null or empty result returns without changes, so the previous list and count stay on
        // screen.
        if (piligrimsList != null && piligrimsList.size() > 0) {
            piligrimsAdapter = new PiligrimsAdapter(PilgrimsActivity.this, ProfileActivity.class);
            piligrimsAdapter.setList(getPiligrims(piligrimsList));
            LinearLayoutManager layoutManager = new LinearLayoutManager(PilgrimsActivity.this, LinearLayoutManager.VERTICAL, false);
            binding.activityPilgrimsRecyclerView.setLayoutManager(layoutManager);
            binding.activityPilgrimsRecyclerView.setAdapter(piligrimsAdapter);
            // The count shows the filtered size, not the raw size: 5 entries of which 3 have a
            // relationship give the pilgrims label followed by " (3)".
            binding.txtPiligrimis.setText(getResources().getString(R.string.pilgrims).concat(" ").concat("(").concat(getPiligrims(piligrimsList).size() + "").concat(")"));
        }
    }

    @Override
    public void saveContact(String data) {

        // Private preferences file named after the package; getContact reads the same key and
        // cleareSahredPrefrence removes it.
        SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        sharedPref.putString("getPiligrims", data);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following getContact sees the new JSON.
        sharedPref.apply();

    }

    @Override
    public void cleareSahredPrefrence() {
        SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        sharedPref.remove("getPiligrims");
        sharedPref.apply();
        // Resets the heading to the pilgrims label plus " (0)" and hides the recycler view rather
        // than clearing its adapter.
        binding.txtPiligrimis.setText(getResources().getString(R.string.pilgrims).concat(" ").concat("(").concat("0").concat(")"));
        binding.activityPilgrimsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void moveActivity() {


    }

    @Override
    public void getContact() {
        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A null result means nothing has been saved, and then the only step is hiding the loading
        // indicator.
        String json = sharedPref.getString("getPiligrims", null);
        if (json != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            Organizeers[] organisorsModel = gson.fromJson(json, Organizeers[].class);
            // Arrays.asList returns a fixed-size view of the array, so it is copied into an
            // ArrayList before being handed on.
            List<Organizeers> products = Arrays.asList(organisorsModel);
            List<Organizeers> list = new ArrayList<>();
            list.addAll(products);
            // showPiligrims applies the relationship filter, so stored entries with no
            // relationship are not shown.
            showPiligrims(list);
            hideLoading();
        } else {
            hideLoading();
        }

    }

    // Keeps only the entries that have a relationship set
    public List<Organizeers> getPiligrims(List<Organizeers> organisorsModelList) {
        List<Organizeers> list = new ArrayList<>();
        List<Organizeers> finallist = new ArrayList<>();
        // A null input list returns an empty list.
        if (organisorsModelList != null) {
            for (int i = 0; i < organisorsModelList.size(); i++) {
                // Order is kept: for entries with relationships "PILGRIM", null and "PILGRIM", the
                // first and third are returned.
                if ((organisorsModelList.get(i).getTargetRelationShip()) != null) {
                    list.add(organisorsModelList.get(i));
                }

            }
        }
        return list;
    }

    @Override
    public void onDialClick(Organizeers organizeers) {
        phoneNo = organizeers.getPhoneNumber();
        // When the permission is missing, the request's answer comes back in
        // onRequestPermissionsResult with REQUEST_PHONE_CALL, which then dials.
        if(ContextCompat.checkSelfPermission(PilgrimsActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PilgrimsActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);


        } else {
            dial();
        }

    }
    public void dial(){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended unchanged to a "tel:" URI taken from the field set in
        // onDialClick.
        intent.setData(Uri.parse("tel:" + phoneNo));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than REQUEST_PHONE_CALL is ignored.
        switch (requestCode) {
            case REQUEST_PHONE_CALL: {

                // ACTION_DIAL only opens the dialer and needs no permission, so it opens whatever
                // the answer.
                dial();
                return;
            }

        }
    }


}
