/*
 * Shows either a chat history list or an incident history list in one RecyclerView, chosen in
 * onCreate from the "onLoadPage" intent extra, and lets the user take a photo to start a new
 * incident. The chat path asks ChatHistoryPresenter for messages and renders them when
 * showChatMessageList is called. The incident path asks the presenter for incidents and also
 * renders at once any copy that saveIncidents cached in SharedPreferences. Incident lists pass
 * through getnotification before display. A camera capture comes back as a thumbnail bitmap in
 * onActivityResult, and moveToCamera sends it to CameraActivity as PNG bytes.
 */
package com.calvera.moh.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.adapters.ChatHistoryAdapter;
import com.calvera.moh.adapters.IncidentsAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ChatHistoryContract;
import com.calvera.moh.contracts.DashboardContract;
import com.calvera.moh.databinding.ActivityChatHistoryBinding;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.IncidentList;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.presenters.ChatHistoryPresenter;
import com.calvera.moh.presenters.DashboardPresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ChatHistoryActivity extends BaseActivity implements ChatHistoryContract, DashboardContract {
    ActivityChatHistoryBinding binding;
    ChatHistoryPresenter chatHistoryPresenter;
    DashboardPresenter presenter;
    Button btnContinue;
    /**
     * Used here only as the request code for the image-capture intent, which onActivityResult
     * matches on.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Set by createImageFile to the new file's absolute path, and sent by moveToCamera(Double,
     * String).
     */
    String imageFilePath;
    String layoutBind;
    TextView tvTitle;
    /**
     * Thumbnail from the most recent successful capture, read by moveToCamera().
     */
    Bitmap image;
    LocalSharedStorage sharedStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_history);
        // Defaults to empty so the comparison below works when there are no extras; any value
        // other than "chat_history", including none, selects the incident view.
        layoutBind = "";
        tvTitle=findViewById(R.id.tvTitle);
        enableBackNavigation();
        chatHistoryPresenter = new ChatHistoryPresenter(this);
        presenter = new DashboardPresenter(this);
        sharedStorage = new LocalSharedStorage(this);
        // Copies the stored user ID into the static Constants.userName shared across the app.
        Constants.userName = sharedStorage.getUserID();
        if (getIntent().getExtras() != null) {
            layoutBind = getIntent().getExtras().getString("onLoadPage");
        }
        if (layoutBind.equalsIgnoreCase("chat_history")) {
            chatHistoryPresenter.getChatHistory();
            binding.relLayout.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.home));
        } else {
            binding.relLayout.setVisibility(View.VISIBLE);
            binding.txtHeader.setText(getResources().getString(R.string.incident_history));
            binding.txtHeader.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Requests fresh incidents, while getIncidents below shows the cached list right away
            // if one exists.
            chatHistoryPresenter.getIncidentsHistory();
            tvTitle.setText(getResources().getString(R.string.incident_history));
            getIncidents();
        }
    }

    @Override
    public void showChatMessageList(List<ChatMessageListRes> list) {
        ChatHistoryAdapter chatHistoryAdapter = new ChatHistoryAdapter(this);
        chatHistoryAdapter.setList(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.activityChatHistoryRecyclerView.setLayoutManager(layoutManager);
        binding.activityChatHistoryRecyclerView.setAdapter(chatHistoryAdapter);
    }

    // remove notification status
    public List<IncidentList> getnotification(List<IncidentList> list) {
        List<IncidentList> incidentListHistory = new ArrayList<>();
        // A null list gives an empty result, and the match ignores case, so for reasons [FIRE,
        // Notification, THEFT] only FIRE and THEFT are kept.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getAlertReason().equalsIgnoreCase("NOTIFICATION")) {
                    incidentListHistory.add(list.get(i));
                }
            }
        }
        return incidentListHistory;
    }

    public void onClickCreateIncidents(View view) {
        // Reveals the Continue button before the camera opens.
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setVisibility(View.VISIBLE);
        openCameraIntent();
    }

    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is supplied, so the camera returns only a small thumbnail in the "data"
        // extra.
        startActivityForResult(intent, MULTIPLE_PERMISSIONS);
    }


    private File createImageFile() throws IOException {
        // createTempFile adds its own random characters between this prefix and ".jpg", in the
        // app's external Downloads directory.
        String imageFileName = "IMG_" + UUID.randomUUID().toString() + "_";
        File storageDirectory =
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = File.createTempFile(imageFileName, ".jpg", storageDirectory);
        imageFilePath = file.getAbsolutePath();
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored.
        if (requestCode == MULTIPLE_PERMISSIONS && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
             // The image-capture result carries the thumbnail Bitmap under the "data" key.
             image = (Bitmap) extras.get("data");
            moveToCamera();
        }
    }

    private void saveAttachment(String imageFilePath) {
        File file = new File(imageFilePath);
        presenter.postAttachment(file);
    }

    @Override
    public void moveToCamera(Double imageFileId, String layoutBind) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("imageFilePath", imageFilePath);
        intent.putExtra("imageFileId", imageFileId);
        intent.putExtra("onLoadPage", "incident");
        startActivity(intent);
    }   @Override
    public void moveToCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the bytes go under the same
        // "imageFilePath" key that the other overload fills with a String.
        image.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte[] imageBytes = baos.toByteArray();

        intent.putExtra("imageFilePath", imageBytes);
        intent.putExtra("imageFileId", "");
        intent.putExtra("onLoadPage", "incident");
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Opens LaunchPadActivity through the base class before the default back handling runs.
        moveToActivityFinish(LaunchPadActivity.class,null);
        super.onBackPressed();
    }

    @Override
    public void showIncidentsList(List<IncidentList> list) {
        IncidentsAdapter incidentsAdapter = new IncidentsAdapter(this);
        incidentsAdapter.setList(getnotification(list));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.activityChatHistoryRecyclerView.setLayoutManager(layoutManager);
        binding.activityChatHistoryRecyclerView.setAdapter(incidentsAdapter);
        // The header count is the filtered size, so 5 incidents of which 2 are notifications show
        // "(3)".
        binding.txtHeader.setText(getResources().getString(R.string.incident_history).concat(" ").concat("(" + getnotification(list).size() + ")"));
    }

    @Override
    public void getContact() {

    }

    @Override
    public void saveContact(String incidentsHistoryRes) {

    }

    @Override
    public void showOrganizeer(List<Organizeers> list) {

    }

    @Override
    public void saveIncidents(String incidentsHistoryRes) {
        // Uses the preferences file named after the package, the same one getIncidents reads.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Stores the raw JSON response; apply writes to disk asynchronously.
        prefsEditor.putString("getIncidentsHistory", incidentsHistoryRes);
        prefsEditor.apply();
    }

    @Override
    public void getIncidents() {

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        String getIncidentsHistoryRes = prefs.getString("getIncidentsHistory", null);
        if (getIncidentsHistoryRes != null) {
            // Parses the JSON as an IncidentList array and wraps it in a fixed-size list; the
            // loading indicator is hidden only when a cached copy exists.
            List<IncidentList> list = Arrays.asList(new GsonBuilder().create().fromJson(getIncidentsHistoryRes, IncidentList[].class));
            showIncidentsList(list);
            hideLoading();
        }
    }
}
