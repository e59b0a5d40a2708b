/*
 * Offers English and Arabic choices. Tapping either one stores "en" or "ar" through
 * LocalSharedStorage and starts the launch intent of the package "com.calvera.moh" in a new task
 * that is kept out of recents. The heading inside the top border is hidden, and the toolbar's back
 * icon acts like the system back action. sendBack holds the result shape that
 * NewPersonalInformationActivity reads for its request code 11.
 */
package com.calvera.moh.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.utils.LocalSharedStorage;

public class NewPreferenceActivity extends BaseActivity {
    private RelativeLayout topBorder,toolbar;
    private TextView tvEnglish,tvArabic;
    private ImageView back;
    private LocalSharedStorage localSharedStorage;
    private TextView tvHeading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_new);
        localSharedStorage=new LocalSharedStorage(this);
        tvEnglish=(TextView)findViewById(R.id.tvEnglish);
        tvArabic=(TextView)findViewById(R.id.tvArabic);
        topBorder=(RelativeLayout) findViewById(R.id.topBorder);
        toolbar=(RelativeLayout) findViewById(R.id.toolbar);
        // The back icon and heading are looked up inside their parent containers, toolbar and
        // topBorder, not across the whole layout.
        back=(ImageView)toolbar.findViewById(R.id.back);
        tvHeading=(TextView)topBorder.findViewById(R.id.tvHeading);
        // INVISIBLE hides the heading but keeps its space in the layout, so the views around it do
        // not shift as they would with GONE.
        tvHeading.setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         changeAppLanguage();
            }
        });
        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAppLanguageEnglish();
            }
        });

    }
    /**
     * Puts the language name under "lang", marks the result RESULT_OK and closes the screen. The
     * caller compares that value to "Arabic" ignoring case, so any other string is treated as
     * English.
     */
    private void sendBack(String lang) {
        Intent intent= new Intent();
        intent.putExtra("lang",lang);
        setResult(RESULT_OK,intent);
        finish();//finishing activity
    }
    private void changeAppLanguage() {
        // The code is stored before the launch intent starts, so the saved value is already in
        // place when the new task opens.
        localSharedStorage.setLanguage("ar");
        Intent intent =getPackageManager().getLaunchIntentForPackage("com.calvera.moh");

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
    private void changeAppLanguageEnglish() {
        localSharedStorage.setLanguage("en");
        // This is the same relaunch as in the Arabic branch; only the stored code differs.
        Intent intent =getPackageManager().getLaunchIntentForPackage("com.calvera.moh");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
}
