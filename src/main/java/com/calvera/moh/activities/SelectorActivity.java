/*
 * Entry screen that starts App Center analytics and crash reporting, then offers two ways on. The
 * user can type a user name, which onClickSubmitUser saves under "USERID" in the package-named
 * preferences file and copies into Constants.userName before opening the dashboard. The role
 * buttons open the dashboard directly and save nothing.
 */
package com.calvera.moh.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class SelectorActivity extends BaseActivity {

    Button btnSubmit, btnUserDetals;
    EditText editUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);
        // Must run before the listener below is set, since btnUserDetals is only assigned inside
        // intilizeView.
        intilizeView();

        btnUserDetals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=  new Intent(SelectorActivity.this,UserProceedActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * All five role handlers behave the same way: they open the dashboard with no bundle and do
     * not record which role was picked.
     */
    public void onClickPiligrim(View view) {
        moveToActivity(DashboardActivity.class, null);
    }

    public void onClickteamLead(View view) {
        moveToActivity(DashboardActivity.class, null);
    }

    public void onClickMutawif(View view) {
        moveToActivity(DashboardActivity.class, null);
    }

    public void onClickMurshid(View view) {
        moveToActivity(DashboardActivity.class, null);
    }

    public void onClickVolunteer(View view) {
        moveToActivity(DashboardActivity.class, null);
    }
    public void intilizeView(){
        editUser=(EditText)findViewById(R.id.editUser);
        btnSubmit=(Button) findViewById(R.id.btnSubmit);
        btnUserDetals=(Button) findViewById(R.id.btnUserDetals);
    }

    public void onClickSubmitUser(View v)
    {
        // isEmpty only checks for zero length, so a name made only of spaces is accepted and
        // saved.
        if(TextUtils.isEmpty(editUser.getText().toString()))
        {
            Toast.makeText(SelectorActivity.this,"Please enter user name",Toast.LENGTH_SHORT).show();
        }
        else {
            SharedPreferences.Editor prefs = getSharedPreferences(
                    getPackageName(), MODE_PRIVATE).edit();
            prefs.putString("USERID",editUser.getText().toString());
            prefs.apply();
            // Read back right after apply; apply updates the in-memory preferences at once, so
            // this returns the name just typed.
            Constants.userName= getSharedPreferences(
                    getPackageName(), MODE_PRIVATE).getString("USERID", null);
            Log.i("userId",""+Constants.userName);
            // Uses moveToActivityFinish here, whereas the role buttons use moveToActivity.
            moveToActivityFinish(DashboardActivity.class,null);
        }
    }

}
