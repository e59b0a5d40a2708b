/*
 * Shows the Validations record that arrives in the launching intent under "Validationuser" through
 * data binding, and its start button moves on to UserDetailsActivity. When the intent carries
 * extras, the record and the "checkHajjNumber" flag are copied into a new bundle for the next
 * screen. With no extras, UserDetailsActivity opens with a null bundle. Of the UserProceedContract
 * callbacks, only ShowInfo does anything here.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.databinding.ActivityUserAccountConfirmBinding;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;

import java.util.List;

public class UserAccountConfirmActivity extends BaseActivity implements UserProceedContract {
    ActivityUserAccountConfirmBinding binding;
    /**
     * False by default; it is set from the intent only when the start button is pressed.
     */
    public  boolean checkHajjNumber = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_account_confirm);
        // The record is read before any click, so whatever getParcelableExtra returns is handed to
        // the layout, including null when the key is absent.
        ShowInfo((Validations) getIntent().getParcelableExtra("Validationuser"));

        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().getExtras() != null){

                    checkHajjNumber = getIntent().getBooleanExtra("checkHajjNumber",false);

                    Validations validations = getIntent().getExtras().getParcelable("Validationuser");
                    checkHajjNumber = getIntent().getBooleanExtra("checkHajjNumber", false);

                    // Only these two keys are carried forward; any other extras of the launching
                    // intent are dropped.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("Validationuser", validations);
                    bundle.putBoolean("checkHajjNumber",checkHajjNumber);
                    moveToActivity(UserDetailsActivity.class,bundle);
                }

                else {
                    moveToActivity(UserDetailsActivity.class,null);
                }
            }
        });
    }

    @Override
    public void ShowInfo(Validations validations) {
        binding.setValidations(validations);
    }

    @Override
    public void showEstblishment(List<Establishment> list) {

    }

    @Override
    public void showOffice(List<Office> list) {

    }

    @Override
    public void moveActivity() {

    }

    @Override
    public void showAlertMessage() {

    }

    @Override
    public void showList(Validations postuserRegistration) {

    }

    @Override
    public void showCountryList(List<String> mUserRegistration) {

    }
}
