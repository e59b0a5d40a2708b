/*
 * Shows a photo passed in as a byte array and lets the user pick incident reasons from a list that
 * can be shown or hidden. It then sends the photo, re-encoded as PNG, with the chosen reasons, the
 * file id and the back action on to ChatDetailsActivity.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.adapters.BottomSheetAdapter;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.CameraContract;
import com.calvera.moh.databinding.ActivityCamaraImageBinding;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements CameraContract {
    ActivityCamaraImageBinding binding;
    BottomSheetAdapter bottomAdapter;
    Bitmap bmp;
    /**
     * backAction starts as an empty string and keeps that value unless extras arrive, in which
     * case it takes the "onLoadPage" value.
     */
    String filePath, backAction = "";
    TextView tvTitle;
    Double fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camara_image);
        tvTitle =  (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.report_incident));
        Bundle bundle = getIntent().getExtras();
        enableBackNavigation();
        // bmp and fileId, which onClickSubmit sends on, are only set when the intent carries
        // extras.
        if (bundle != null) {
            byte[] byteArray = getIntent().getByteArrayExtra("imageFilePath");
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            fileId = bundle.getDouble("imageFileId");
            backAction = bundle.getString("onLoadPage");
            try {
                binding.ivPhoto.setImageBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bindAdapter();
    }

    public void onClickContinue(View view) {
        binding.relIncidentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindAdapter() {
        // The display labels and the English keys are parallel lists that share indexes. For
        // example, index 2 holds lbl_missing and "MISSING PERSON". selectedPosition starts empty,
        // so each call builds an adapter with nothing selected.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listEnglish = new ArrayList<>();
        ArrayList<String> selectedPosition = new ArrayList<>();
        list.add(getResources().getString(R.string.accident));
        list.add(getResources().getString(R.string.lbl_conges));
        list.add(getResources().getString(R.string.lbl_missing));
        list.add(getResources().getString(R.string.lbl_lost));
        list.add(getResources().getString(R.string.labl_medical));
        // Untranslated reason keys, in the same order as the displayed labels
        listEnglish.add("ACCIDENT");
        listEnglish.add("CONGESTION");
        listEnglish.add("MISSING PERSON");
        listEnglish.add("LOST AND FOUND");
        listEnglish.add("MEDICAL HELP");
        bottomAdapter = new BottomSheetAdapter(this, R.layout.item_botomsheet, list, selectedPosition, listEnglish);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        binding.IncidentRecyclerView.setLayoutManager(layoutManager);
        binding.IncidentRecyclerView.setAdapter(bottomAdapter);
    }

    public void onClickSubmit(View view) {
        Bundle bundle = new Bundle();
        // Submitting needs a selected reason in the adapter. The bitmap is re-encoded as PNG,
        // which is lossless, so the quality value of 100 has no effect. The incoming "onLoadPage"
        // value goes out under "backAction", and "LoadPage" is always "Incidents".
        if (bottomAdapter.getPreviouslySelectedtext() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            bundle.putStringArrayList("reasonList", bottomAdapter.getArrayList());
            bundle.putStringArrayList("reasonListEnglish", bottomAdapter.getArrayListEnglish());
            bundle.putString("LoadPage", "Incidents");
            bundle.putDouble("imageFileId", fileId);
            bundle.putByteArray("imageFilePath", byteArray);
            bundle.putString("backAction", backAction);
            moveToActivity(ChatDetailsActivity.class, bundle);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_select_reason), Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickCancel(View view) {
        // A fresh adapter drops any reasons picked so far before the list is hidden again.
        bindAdapter();
        binding.relIncidentList.setVisibility(View.GONE);
    }


}
