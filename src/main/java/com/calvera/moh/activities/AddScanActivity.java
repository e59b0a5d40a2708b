/*
 * Scan screen that binds its layout, turns on back navigation and creates an AddScanPresenter with
 * itself as the contract, with one click handler that opens AddConnectActivity.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.AddScanContract;
import com.calvera.moh.databinding.ActivityScanBinding;
import com.calvera.moh.presenters.AddScanPresenter;

public class AddScanActivity extends BaseActivity implements AddScanContract {

    ActivityScanBinding binding;
    AddScanPresenter addScanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        enableBackNavigation();
        addScanPresenter = new AddScanPresenter(this);
    }

    /**
     * Public with a single View parameter so it can serve as a click handler; it opens
     * AddConnectActivity and passes null extras.
     */
    public void onClickAddConnect(View view) {
        moveToActivity(AddConnectActivity.class, null);
    }


}
