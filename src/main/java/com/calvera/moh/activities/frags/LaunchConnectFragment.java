/*
 * Builds the launch dashboard. It inflates the bound layout, starts the location and chat-head
 * services, asks for runtime permissions, and wires taps to other screens, camera capture,
 * language switching and an emergency dial. Contract callbacks such as saveContact and
 * savePersonalInfo write JSON strings into the app's package-named SharedPreferences, and the
 * matching get methods read them back with Gson to fill headings and the emergency-contact card.
 * The context field is set in onCreateView and every preference helper depends on it, so those
 * helpers must not run before it is assigned. A camera capture comes back through
 * onActivityResult, which stores the bitmap in image before moveToCamera compresses and forwards
 * it.
 */
package com.calvera.moh.activities.frags;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseFragment;
import com.calvera.moh.activities.CameraActivity;
import com.calvera.moh.activities.ChatHistoryActivity;
import com.calvera.moh.activities.LaunchPadActivity;
import com.calvera.moh.activities.NotificationActivity;
import com.calvera.moh.activities.PilgrimsActivity;
import com.calvera.moh.activities.ScanPilgrimsActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.DashboardContract;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.databinding.FragmentLaunchConnectBinding;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LaunchConnectFragment extends BaseFragment implements DashboardContract, SelfProfileContract {
    /**
     * Generated binding that holds every view this fragment touches. It is assigned in
     * onCreateView, so any method that updates text or visibility must run after that.
     */
    FragmentLaunchConnectBinding binding;

    DashboardPresenter presenter;
    String imageFilePath = "";
    /**
     * image holds the camera thumbnail from onActivityResult and is the bitmap moveToCamera
     * compresses. It stays null until a capture succeeds.
     */
    Bitmap image, photo;
    /**
     * Used as the request code for both the permission request and the camera capture. The two
     * never clash because their results arrive through different callbacks.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Taken from the container view and used by every SharedPreferences helper below.
     */
    Context context;

    LocalSharedStorage localSharedStorage;
    SelfProfilePresenter profilePresenter;
    ImageView phonecall;
    /**
     * Filled in ShowInfo with the emergency number. The dial listener reads the number from the
     * info object itself rather than from this field.
     */
    String sendNumber;

    /**
     * Checked one by one in checkPermissions, and only the entries not yet granted are included in
     * the request.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_launch_connect, container, false);
        View view = binding.getRoot();

        // The fragment must be hosted in a container view, since context comes from it and is
        // needed before getInfo runs below.
        context = container.getContext();

        localSharedStorage = new LocalSharedStorage(getActivity());
        // Copies the stored user ID into a static field that other screens can read.
        Constants.userName = localSharedStorage.getUserID();

        // Each presenter gets this fragment as its contract, so results of getOrganizeer and
        // getPersonalInfo come back through the callback methods below.
        presenter = new DashboardPresenter(this);
        presenter.getOrganizeer();

        profilePresenter = new SelfProfilePresenter(this);
        profilePresenter.getPersonalInfo();

        // Shows any cached personal info right away, before the presenter's request completes. It
        // relies on context being set above.
        getInfo();

        // The return value is ignored here. This call only makes sure the missing permissions are
        // requested once when the screen opens.
        checkPermissions();
        startForegroundService();

        // A role counts if it equals the word ignoring case or contains it with exact case. For
        // example, "volunteer" and "Senior Volunteer" show the scan button, while "senior
        // volunteer" hides it. A null role always hides it.
        if (localSharedStorage.getRole() != null) {
            if (localSharedStorage.getRole().equalsIgnoreCase("Volunteer") || localSharedStorage.getRole().contains("Volunteer")
                    || localSharedStorage.getRole().equalsIgnoreCase("MURSHID") || localSharedStorage.getRole().contains("MURSHID")) {
                binding.scanpilgrim.setVisibility(View.VISIBLE);
            } else {
                binding.scanpilgrim.setVisibility(View.GONE);
            }
        } else {
            binding.scanpilgrim.setVisibility(View.GONE);
        }

        if (localSharedStorage.getRole() != null) {
            // The emergency card appears only for a role that equals PILGRIM ignoring case. Roles
            // that merely contain the word, or a null role, hide it.
            if (localSharedStorage.getRole().equalsIgnoreCase("PILGRIM")) {
                binding.relEmergency.setVisibility(View.VISIBLE);
            } else {
                binding.relEmergency.setVisibility(View.GONE);
            }
        } else {
            binding.relEmergency.setVisibility(View.GONE);
        }
        binding.tvTakeSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the survey link to whichever installed app handles web URLs.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://survey.example/jfe/form/SURVEY_ID"));
                startActivity(intent);
            }
        });

        // Start chat head service
        if (Settings.canDrawOverlays(getActivity())) {
            // Runs only when overlay permission has been granted. From API 26,
            // startForegroundService is needed to launch a service that will run in the
            // foreground.
            Intent closeIntent = new Intent(getActivity().getBaseContext(), ChatHeadService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().startForegroundService(closeIntent);
            } else {
                getActivity().startService(closeIntent);
            }
        }

        binding.changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAppLanguage();

            }
        });

        binding.changeLanguageEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAppLanguageEnglish();
            }
        });

        binding.cameraOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when all six permissions are already granted. Otherwise
                // the tap triggers the permission prompt and the user has to tap again afterwards.
                if (checkPermissions()) {
                    openCameraIntent();
                }



            }
        });

        binding.piligrimClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToActivity(PilgrimsActivity.class, null);
            }
        });
        binding.onClickChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // ChatHistoryActivity serves two screens, and the onLoadPage extra picks which one
                // opens: "chat_history" here and "Incidents" below.
                args.putString("onLoadPage", "chat_history");
                moveToActivity(ChatHistoryActivity.class, args);
            }
        });
        binding.onClickIncidents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("onLoadPage", "Incidents");
                moveToActivity(ChatHistoryActivity.class, args);
            }
        });


        binding.scanpilgrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                moveToActivity(ScanPilgrimsActivity.class, null);
            }
        });

        binding.flNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToActivity(NotificationActivity.class, null);
            }
        });


        // The root view has to be focusable and hold focus, or the key listener never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("TAg", "keyCode: " + keyCode);
                // Acting only on ACTION_UP finishes the activity once per press instead of on both
                // the down and up events. Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.i("TAG", "onKey Back listener is working!!!");
                    getActivity().finish();
                    return true;

                } else {
                    return false;
                }
            }
        });
        return view;
    }

    @Override
    public void showOrganizeer(List<Organizeers> organizeers) { }

    @Override
    public void logout() { }

    @Override
    public void saveContact(String contact) {
        // Caches the raw JSON under "getOrganizeers". apply writes asynchronously, so the call
        // returns before the disk write ends.
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("getOrganizeers", contact);
        editor.apply();

    }

    @Override
    public void getContact() {
            // Reverses saveContact by parsing the cached JSON array. When nothing is cached, it
            // neither shows organizers nor hides the loading indicator.
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String getOrganizeers = pref.getString("getOrganizeers", null);
            Gson gson = new GsonBuilder().create();
            if(getOrganizeers != null) {
                // Arrays.asList gives a fixed-size list backed by the parsed array, so callers
                // cannot add or remove entries.
                List<Organizeers> organizeers = Arrays.asList(gson.fromJson(getOrganizeers, Organizeers[].class));

                if( organizeers!=null && organizeers.size()>0){
                    showOrganizeer(organizeers);
                }
                hideLoading();
            }

    }

    /**
     * Reads the cached "getPiligrims" JSON and sorts its entries into pilgrim and mutawwif lists.
     * The heading gets the pilgrims string whether or not any pilgrim was found.
     */
    public void getPiligrims(){

        // Starts as an empty list so the loop below safely does nothing when no cache exists.
        List<Organizeers> organizeers =new ArrayList<>();
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String getPilgrimsList = pref.getString("getPiligrims", null);
        if(getPilgrimsList!=null){
            Gson gson = new GsonBuilder().create();
                 organizeers = Arrays.asList(gson.fromJson(getPilgrimsList, Organizeers[].class));

        }
        List<Organizeers> Piligrims =new ArrayList<>();
        List<Organizeers> Mawttifs =new ArrayList<>();

             if(organizeers!=null ){


                        for(int i=0; i<organizeers.size();i++){

                            // Relationships are compared ignoring case. Entries with a null
                            // relationship or any other value are dropped from both lists.
                            if(organizeers.get(i).getTargetRelationShip()!=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("PILGRIM")){
                                Piligrims.add(organizeers.get(i));
                            }else if(organizeers.get(i).getTargetRelationShip() !=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MUTAWWIF")){
                                Mawttifs.add(organizeers.get(i));
                            }

                        }

               }

        if(Piligrims.size()>0){
            binding.txtPiligrimisHeading.setText(getResources().getString(R.string.pilgrims));
        }else{
            binding.txtPiligrimisHeading.setText(getResources().getString(R.string.pilgrims));
        }


    }
    /**
     * Updates the incidents heading only when a cached "getIncidentsHistory" value exists. Without
     * one, the heading keeps its current text.
     */
    public void getIncidents(){

        List<IncidentList> incidents = new ArrayList<>();
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String imcidentsList = pref.getString("getIncidentsHistory", null);
        if(imcidentsList!=null){
            Gson gson = new GsonBuilder().create();
            incidents = Arrays.asList(gson.fromJson(imcidentsList, IncidentList[].class));

              if(incidents!=null && incidents.size()>0){
                  binding.txtIncidentsHeading.setText(getResources().getString(R.string.incident_history));

              }else{
                  binding.txtIncidentsHeading.setText(getResources().getString(R.string.incident_history));

              }

        }


    }
    /**
     * Returns a new list, in input order, of the entries whose relationship matches MUTAWWIF,
     * TOUR_GUIDE, MURSHID or VOLUNTEER ignoring case. For example, an input of PILGRIM, murshid
     * and null yields just the murshid entry. A null input gives an empty list.
     */
    public List<Organizeers> getMutawif(List<Organizeers> organizeers ){



        List<Organizeers> mutawifs=new ArrayList<>();
        if(organizeers!=null ){


            for(int i=0; i<organizeers.size();i++){

                if(organizeers.get(i).getTargetRelationShip()!=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MUTAWWIF")){
                    mutawifs.add(organizeers.get(i));
                }else if(organizeers.get(i).getTargetRelationShip() !=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("TOUR_GUIDE")){
                    mutawifs.add(organizeers.get(i));
                }else if(organizeers.get(i).getTargetRelationShip() !=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("MURSHID")){
                    mutawifs.add(organizeers.get(i));
                }else if(organizeers.get(i).getTargetRelationShip() !=null && organizeers.get(i).getTargetRelationShip().equalsIgnoreCase("VOLUNTEER")){
                    mutawifs.add(organizeers.get(i));
                }
            }

        }
        return mutawifs;




    }

    @Override
    public void moveToCamera() {
        // Requires image to be non-null, which onActivityResult guarantees before calling this.
        // The "imageFilePath" extra carries the PNG bytes themselves, not a path.
        Intent imageIntent = new Intent(getActivity(), CameraActivity.class);

        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, blob);

        imageIntent.putExtra("imageFilePath", blob.toByteArray());
        imageIntent.putExtra("imageFileId", "");
        // Tells CameraActivity the image came from the dashboard, with an empty file ID.
        imageIntent.putExtra("onLoadPage", "Dashboard");
        startActivity(imageIntent);
    }

    @Override
    public void moveToCamera(Double alertId, String name) {

    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result returns to onActivityResult under the same request code used for permissions.
        startActivityForResult(pictureIntent, MULTIPLE_PERMISSIONS);

    }



    /**
     * Switches the app to Arabic. It flips the window to right-to-left, sets the default locale,
     * and updates the base context's resource configuration. It then passes "ar" to
     * SAPWizardApplication.setLocale and opens LaunchPadActivity, which inflates its views with
     * the updated resources.
     */
    private void changeAppLanguage() {
        Locale locale = new Locale("ar");
        getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());
        SAPWizardApplication.setLocale(getActivity(), locale.getLanguage());
        Intent intent = new Intent(getActivity(), LaunchPadActivity.class);
        startActivity(intent);
    }

    /**
     * Mirror of changeAppLanguage for English: the locale code is "en" and the layout direction is
     * left-to-right.
     */
    private void changeAppLanguageEnglish() {
        Locale locale = new Locale("en");
        getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getBaseContext().getResources().updateConfiguration(config,
                getActivity().getBaseContext().getResources().getDisplayMetrics());
        SAPWizardApplication.setLocale(getActivity(), locale.getLanguage());
        Intent intent = new Intent(getActivity(), LaunchPadActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with this request code is handled. Cancelled captures and
        // other request codes go to the superclass.
        if (requestCode == MULTIPLE_PERMISSIONS && resultCode == Activity.RESULT_OK) {
            // Thumbnail bitmap returned by the camera app
            Bundle extras = data.getExtras();
            image = (Bitmap) extras.get("data");
            moveToCamera();


        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openCamera() {
        // Same capture request as openCameraIntent, sharing the request code so its result follows
        // the same path.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, MULTIPLE_PERMISSIONS);
    }

    /**
     * Returns true only when every listed permission is granted. Otherwise it requests just the
     * missing ones and returns false at once, before the user answers the prompt.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getActivity(), p);

            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code used by checkPermissions is handled. Any other code falls out of
        // the switch with no action.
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
     * Starts the location service on every view creation. From Android O, startForegroundService
     * is used, as with the chat-head service above.
     */
    public void startForegroundService() {
        Intent locationIntent = new Intent(context, LocationEmitService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(locationIntent);
        } else {
            getActivity().startService(locationIntent);
        }

    }

    @Override
    public void ShowInfo(PersonalInformationRes info) {
        // Fills the emergency-contact card. The name label gets the full name, and the round
        // avatar gets its first letter, so "Zed" shows "Z".
        sendNumber = info.getEmergencyContactNumber();
        binding.tvNameP.setText(info.getEmergencyContactName());
        Log.e("Tag", "EmergencyConatctName" + info.getEmergencyContactName());
        // The empty-name check matters because substring(0, 1) throws on an empty string.
        if(info!=null && info.getEmergencyContactName() !=null && !info.getEmergencyContactName().isEmpty()) {
            binding.tvImageText.setText("" + info.getEmergencyContactName().substring(0, 1));
        }
        // The listener is replaced each time ShowInfo runs, so the dial button always uses the
        // latest info. ACTION_DIAL only opens the dialer with the number filled in and does not
        // place the call.
        binding.phonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(Intent.ACTION_DIAL);
                sIntent.setData(Uri.parse("tel:" + info.getEmergencyContactNumber()));
                startActivity(sIntent);
            }
        });
    }

    @Override
    public void savePersonalInfo(String info) {
        // Caches the personal-info JSON under "getPersonalInfo", which getInfo reads back.
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("getPersonalInfo", info);
        editor.apply();
    }

    @Override
    public void getInfo() {
        // When cached info exists, it is parsed and shown through ShowInfo and the loading
        // indicator is hidden. Otherwise nothing changes.
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String personalInfo = pref.getString("getPersonalInfo", null);
        Gson gson = new GsonBuilder().create();
        if (personalInfo != null) {
            PersonalInformationRes res = gson.fromJson(personalInfo, PersonalInformationRes.class);
            // The qualified this refers to this same fragment, so this is a direct ShowInfo call.
            com.calvera.moh.activities.frags.LaunchConnectFragment.this.ShowInfo(res);
            hideLoading();
        }

    }
    public void onClickPhoneCallE(View v) {

    }

    /**
     * Refreshes both headings from the cache each time the fragment resumes, so data saved while
     * the user was on another screen appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getIncidents();
        getPiligrims();


    }
}
