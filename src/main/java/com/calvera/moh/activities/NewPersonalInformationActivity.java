/*
 * Shows a personal-information screen whose preference row opens NewPreferenceActivity for a
 * result, and applies the language that comes back. A returned "lang" extra picks Arabic or
 * English. Either choice stores a language code through LocalSharedStorage and then starts the
 * launch intent of the package "com.calvera.mohaj" in a new task that is kept out of recents.
 */
package com.calvera.moh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.utils.LocalSharedStorage;

public class NewPersonalInformationActivity extends BaseActivity {
    private RelativeLayout rlPreference;
    private ImageView back;
    private LocalSharedStorage localSharedStorage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_new);
        rlPreference=(RelativeLayout)findViewById(R.id.rlPreference);
        back=(ImageView)findViewById(R.id.back);
        localSharedStorage=new LocalSharedStorage(this);
        rlPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewPersonalInformationActivity.this.getApplication(), NewPreferenceActivity.class);
                // Request code 11 ties this launch to the check in onActivityResult, so results
                // from other launches are ignored there.
                startActivityForResult(intent,11);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 11 is handled; a cancelled result leaves the stored
        // language unchanged.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String lang=data.getStringExtra("lang");
              // The match ignores case, so "arabic" also picks Arabic, while any other value, such
              // as "English", falls to the English branch.
              if(lang.equalsIgnoreCase("Arabic")){
                  changeAppLanguage();
              }else{
                  changeAppLanguageEnglish();
              }

        }
    }
    private void changeAppLanguage() {
        // The code is saved before the launch intent starts, so it is already stored when the new
        // task begins.
        localSharedStorage.setLanguage("ar");
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.calvera.mohaj");
        // NEW_TASK starts the launch activity in a fresh task, and EXCLUDE_FROM_RECENTS keeps that
        // task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
    private void changeAppLanguageEnglish() {
        localSharedStorage.setLanguage("en");
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.calvera.mohaj");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
}
