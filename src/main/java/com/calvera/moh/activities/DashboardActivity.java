/*
 * Main home screen. On creation it copies the stored user id into Constants.userName and asks
 * DashboardPresenter for organizers and SelfProfilePresenter for personal info. It then fills the
 * emergency panel from personal info cached in shared preferences, requests runtime permissions,
 * starts the location service, and starts the chat-head service when overlays are allowed. Role
 * strings from LocalSharedStorage decide whether the scan-pilgrim tile and the emergency panel
 * show. The implemented contract methods cache JSON under fixed preference keys, and getContact,
 * getInfo, getPiligrims and getIncidents read those keys back. The camera path runs from
 * onClickCameraIncidents through onActivityResult, which fills the image field that moveToCamera
 * compresses and forwards.
 */
package com.calvera.moh.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.OrganizeersAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.DashboardContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.ActivityDashboardBinding;
import com.calvera.moh.models.IncidentList;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.network.ChatHeadService;
import com.calvera.moh.network.LocationEmitService;
import com.calvera.moh.presenters.DashboardPresenter;
import com.calvera.moh.presenters.SelfProfilePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DashboardActivity extends BaseActivity implements DashboardContract, SelfProfileContract {
    ActivityDashboardBinding binding;
    DashboardPresenter presenter;
    /**
     * Request code shared by the permission request and the camera capture, so both
     * onActivityResult and onRequestPermissionsResult match on this one value.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * image holds the camera thumbnail set in onActivityResult; moveToCamera reads it and needs it
     * to be non-null by then.
     */
    Bitmap image, photo;
    LocalSharedStorage localSharedStorage;
    SelfProfilePresenter profilePresenter;
    ImageView phonecall;
    /**
     * Emergency contact number filled in by ShowInfo; onClickMessagego returns early while it is
     * still null.
     */
    String sendNumber;
    /**
     * Set by createImageFile to the absolute path of the temp file it creates.
     */
    String imageFilePath = "";
    /**
     * Every permission checkPermissions verifies; only those not yet granted go into the request
     * dialog.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);

        localSharedStorage = new LocalSharedStorage(DashboardActivity.this);
        // The user id is copied into the shared static before either presenter below is created.
        Constants.userName = localSharedStorage.getUserID();
        Log.i("hajt45454", Constants.userName + "");
        Log.i("Dateddsd", new Date() + "");

        presenter = new DashboardPresenter(this);
        // The presenter requests start first; getInfo then fills the screen from whatever personal
        // info is already cached under getPersonalInfo, if any.
        presenter.getOrganizeer();
        profilePresenter = new SelfProfilePresenter(this);
        profilePresenter.getPersonalInfo();
        getInfo();
        // The boolean result is ignored here; the call only raises the request dialog for any
        // missing permissions.
        checkPermissions();
        enableBottomNavigation("Dashboard");


        // Calls the no-argument method defined in this class, which starts LocationEmitService,
        // not the platform method that takes an Intent.
        startForegroundService();

        // The exact match ignores case but contains does not: 'volunteer' and 'Lead Volunteer'
        // show the tile, while 'Lead volunteer' hides it because it neither equals nor contains
        // 'Volunteer'. A null role hides the tile.
        if (localSharedStorage.getRole() != null && (localSharedStorage.getRole().equalsIgnoreCase("Volunteer") ||
                (localSharedStorage.getRole().contains("Volunteer")) || localSharedStorage.getRole().equalsIgnoreCase("MURSHID") || (localSharedStorage.getRole().contains("MURSHID")))) {
            binding.scanpilgrim.setVisibility(View.VISIBLE);
        } else {
            binding.scanpilgrim.setVisibility(View.GONE);
        }
        // The emergency panel shows only for a role equal to PILGRIM, ignoring case; any other
        // role, or a null role, hides it.
        if (localSharedStorage.getRole() != null && localSharedStorage.getRole().equalsIgnoreCase("PILGRIM")) {
            binding.relEmergency.setVisibility(View.VISIBLE);
        } else {
            binding.relEmergency.setVisibility(View.GONE);
        }

        // Opens the survey address in whichever app handles ACTION_VIEW for that URI.
        binding.tvTakeSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://survey.example/jfe/form/SURVEY_ID"));
                startActivity(intent);
            }
        });
        binding.changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAppLanguage();
            }
        });


        binding.changeLanguageEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAppLanguageEnglish();

            }
        });



        // The chat-head service starts only when the app may draw overlays; on Android O and
        // later, startForegroundService is used in place of startService.
        if (Settings.canDrawOverlays(this)) {
            Intent i = new Intent(getBaseContext(), ChatHeadService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(i);
            } else {
                startService(i);
            }

        }

    }

    /**
     * Switches to Arabic by forcing right-to-left layout, setting the default locale and the base
     * context resources, and storing the choice through the application's setLocale. It then
     * starts a fresh DashboardActivity so strings reload; this instance is not finished, so it
     * stays on the back stack.
     */
    private void changeAppLanguage() {

        Locale locale = new Locale("ar");
        getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SAPWizardApplication.setLocale(DashboardActivity.this, locale.getLanguage());
        startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));

    }

    /**
     * English counterpart of changeAppLanguage with left-to-right layout; the two share every step
     * but the locale and direction, so a change to one belongs in both.
     */
    private void changeAppLanguageEnglish() {

        Locale locale = new Locale("en");
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SAPWizardApplication.setLocale(DashboardActivity.this, locale.getLanguage());
        startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));

    }


    @Override
    public void onBackPressed() {
        // After the default back handling, finishes and launches the home screen in a new task, so
        // back from the dashboard shows the launcher.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    @Override
    public void logout() {
        // no implementation
    }

    /**
     * Onclick Piligrims moving to Piligrims activity
     */
    public void onClickPilgrims(View view) {
        moveToActivity(PilgrimsActivity.class, null);
    }

    /**
     * Onclick Chat history moving to chat history activity
     */
    public void onClickChatHistory(View view) {
        // ChatHistoryActivity is also opened by onClickIncidents, and the onLoadPage extra is the
        // only difference between the two launches.
        Bundle bundle = new Bundle();
        bundle.putString("onLoadPage", "chat_history");
        moveToActivity(ChatHistoryActivity.class, bundle);
    }

    /**
     * Onclick opens the system locale settings
     */
    public void onSettingClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Set the Organizers List adapter to the recyclerview
     *
     * @param organizeers on Success response
     */
    @Override
    public void showOrganizeer(List<Organizeers> organizeers) {
        OrganizeersAdapter adapter = new OrganizeersAdapter(this, ProfileActivity.class);
        // The screen is left unchanged when the list is null or empty, or when it holds no
        // organizer roles. With 5 entries of which 3 are MUTAWWIF, TOUR_GUIDE, MURSHID or
        // VOLUNTEER, the adapter gets those 3 and the heading reads the organizers string followed
        // by ' (3)'.
        if (organizeers != null && organizeers.size() > 0)


            if (getMutawif(organizeers
            ) != null && getMutawif(organizeers
            ).size() > 0) {
                // getMutawif builds a new filtered list on each call; the adapter and the heading
                // count each use their own call over the same input.
                adapter.setList(getMutawif(organizeers
                ));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(DashboardActivity.this, LinearLayoutManager.VERTICAL, false);
                binding.activityDashboardRecyclerView.setLayoutManager(mLayoutManager);
                binding.activityDashboardRecyclerView.setNestedScrollingEnabled(false);
                binding.activityDashboardRecyclerView.setAdapter(adapter);
                binding.tvOrganizers.setText(getResources().getString(R.string.organizers) + " (" + getMutawif(organizeers
                ).size() + ")");
                ViewCompat.setNestedScrollingEnabled(binding.activityDashboardRecyclerView, false);

            }

    }

    /**
     * Save the organizers json to shared preferences
     *
     * @param organizeers on Success response
     */
    @Override
    public void saveContact(String organizeers) {
        // save to shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Stored under getOrganizeers in the package-named preferences file, the same key
        // getContact reads. apply writes in the background without blocking.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("getOrganizeers", organizeers);
        editor.apply();
    }

    /**
     * Load the organizers from shared preferences and show them
     */
    @Override
    public void getContact() {
        // get organizers from shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A null value means nothing is cached, and then the loading indicator is left as it is.
        String json = preferences.getString("getOrganizeers", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            // Expects the JSON array format that saveContact stores, one Organizeers object per
            // element.
            Organizeers[] res = gson.fromJson(json, Organizeers[].class);

            List<Organizeers> organizeers = Arrays.asList(res);
            if (organizeers != null && organizeers.size() > 0)
                showOrganizeer(organizeers);
            // Hide progressbar
            hideLoading();
        }
    }

    /**
     * Read the Piligrims from shared preferences and set the heading
     */
    public void getPiligrims() {
        // get pilgrims from shared pref
        List<Organizeers> organizeers = new ArrayList<>();
        // Reads the list cached under getPiligrims and sorts only PILGRIM and MUTAWWIF entries
        // into lists. The heading gets the same pilgrims string whether or not a pilgrim is found.
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String json = preferences.getString("getPiligrims", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            Organizeers[] res = gson.fromJson(json, Organizeers[].class);
            organizeers = Arrays.asList(res);
        }
        List<Organizeers> piligrimList = new ArrayList<>();
        List<Organizeers> mutwifList = new ArrayList<>();
        if (organizeers != null) {
            for (int i = 0; i < organizeers.size(); i++) {
                if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("PILGRIM")) {
                    piligrimList.add(organizeers.get(i));
                } else if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MUTAWWIF")) {
                    mutwifList.add(organizeers.get(i));
                }

            }
        }
        if (piligrimList.size() > 0) {
            binding.txtPiligrimisHeading.setText(getResources().getString(R.string.pilgrims));
        } else {
            binding.txtPiligrimisHeading.setText(getResources().getString(R.string.pilgrims));
        }
    }

    /**
     * Read the incidents from shared preferences and set the heading
     */
    public void getIncidents() {
        // get incidents from shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The heading is set only when a cached incident history exists; with no cached JSON, the
        // layout's own text stays.
        String json = preferences.getString("getIncidentsHistory", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            IncidentList[] res = gson.fromJson(json, IncidentList[].class);
            List<IncidentList> incidentsList = Arrays.asList(res);
            if (incidentsList != null && incidentsList.size() > 0) {
                binding.txtIncidentsHeading.setText(getResources().getString(R.string.incident_history));

            } else {

                binding.txtIncidentsHeading.setText(getResources().getString(R.string.incident_history));
            }
        }
    }

    /**
     * Keeps MUTAWWIF, TOUR_GUIDE, MURSHID and VOLUNTEER entries, ignoring case and keeping input
     * order. Null relationships and any other value, PILGRIM included, are dropped. For null input
     * it returns an empty list, never null.
     */
    public List<Organizeers> getMutawif(List<Organizeers> organizeers
    ) {
        List<Organizeers> piligrimList = new ArrayList<>();
        List<Organizeers> mutwifList = new ArrayList<>();
        if (organizeers != null) {
            for (int i = 0; i < organizeers.size(); i++) {
                if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MUTAWWIF")) {
                    mutwifList.add(organizeers.get(i));
                } else if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("TOUR_GUIDE")) {
                    mutwifList.add(organizeers.get(i));
                } else if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MURSHID")) {
                    mutwifList.add(organizeers.get(i));
                } else if (organizeers.get(i).getTargetRelationShip() != null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("VOLUNTEER")) {
                    mutwifList.add(organizeers.get(i));
                }


            }
        }
        return mutwifList;
    }

    @Override
    public void moveToCamera(Double number, String label) {
    }

    /**
     * Sends the captured thumbnail to CameraActivity as PNG bytes, with an empty file id and
     * Dashboard as the origin page. PNG is lossless, so the quality value 100 has no effect.
     */
    @Override
    public void moveToCamera() {
        Intent cameraIntent = new Intent(DashboardActivity.this, CameraActivity.class);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        cameraIntent.putExtra("imageFilePath", byteArray);
        cameraIntent.putExtra("imageFileId", "");
        cameraIntent.putExtra("onLoadPage", "Dashboard");

        startActivity(cameraIntent);
    }


    /**
     * Onclick incidents tile to move to the incidents page
     */
    public void onClickIncidents(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("onLoadPage", "Incidents");
        moveToActivity(ChatHistoryActivity.class, bundle);
    }

    /**
     * Builds a unique temp JPEG name from a random UUID inside the app-specific Downloads folder
     * and records its path in imageFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "IMG_" + UUID.randomUUID().toString() + "_";
        String imageFileName = timeStamp;
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * No output file is given to the capture intent, so the result carries only a thumbnail bitmap
     * in the data extra, which is what onActivityResult reads.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(pictureIntent, MULTIPLE_PERMISSIONS);
    }

    private void saveAttachment(String imageFilePath) {
        presenter.postAttachment(new File(imageFilePath));
    }

    /**
     * The camera opens only if every permission is already granted; otherwise checkPermissions
     * shows the request and the user has to tap again.
     */
    public void onClickCameraIncidents(View view) {
        if (checkPermissions()) {
            openCameraIntent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with this request code continues to moveToCamera; anything
        // else goes to the base handling.
        if (requestCode == MULTIPLE_PERMISSIONS && resultCode == RESULT_OK) {
            image = (Bitmap) data.getExtras().get("data");
            moveToCamera();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openCamera() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(pictureIntent, MULTIPLE_PERMISSIONS);
    }

    /**
     * Returns true only when all six permissions are granted. Otherwise it requests just the
     * missing ones and returns false, and the answer arrives in onRequestPermissionsResult.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            permissionsDenied += "\n" + per;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * On Android O and later, startForegroundService is required to start a service while the app
     * may be in the background; older versions use startService.
     */
    public void startForegroundService() {
        Intent i = new Intent(getBaseContext(), LocationEmitService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {
            startService(i);
        }
    }


    /**
     * Opens an SMS compose screen addressed to the emergency contact number, using the sms scheme.
     */
    public void onClickMessagego(View view) {

        if (sendNumber == null) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", sendNumber, null));
        startActivity(sendIntent);

    }

    /**
     * Re-reads cached pilgrims and incidents each time the screen comes back, so the headings
     * follow whatever is cached at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPiligrims();
        getIncidents();

    }

    public void onClickScanPilgrim(View view) {
        moveToActivityFinish(ScanPilgrimsActivity.class, null);
    }

    @Override
    public void ShowInfo(PersonalInformationRes res) {
        // res is read here before the null check below, so callers must pass a non-null object.
        sendNumber = res.getEmergencyContactNumber();
        binding.tvNameP.setText(res.getEmergencyContactName());
        Log.e("Tag", "EmergencyConatctName" + res.getEmergencyContactName());
        if (res != null && res.getEmergencyContactName() != null && !res.getEmergencyContactName().isEmpty()) {
            // The avatar shows the first character of the contact name, so 'Sara' gives 'S'; an
            // empty or null name leaves the earlier text.
            binding.tvImageText.setText(res.getEmergencyContactName().substring(0, 1) + "");
        }
        // The listener captures this res, so it dials the number from this call. ACTION_DIAL only
        // opens the dialer and needs no CALL_PHONE permission.
        binding.phonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + res.getEmergencyContactNumber()));
                startActivity(intent);
            }
        });


    }

    @Override
    public void savePersonalInfo(String PersonalInfo) {
// save to shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Same key that getInfo reads here and in the other profile screens, so they all share one
        // cached profile.
        editor.putString("getPersonalInfo", PersonalInfo);
        editor.apply();
    }

    @Override
    public void getInfo() {
        // get personal info from shared pref
        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The hideLoading call below runs only when a cached profile exists.
        String json = preferences.getString("getPersonalInfo", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            PersonalInformationRes res = gson.fromJson(json, PersonalInformationRes.class);
            ShowInfo(res);
            // Hide progressbar
            hideLoading();
        }

    }



    public void onClickPhoneCallE(View view) {

    }


    private void startSplashTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);
    }

}
