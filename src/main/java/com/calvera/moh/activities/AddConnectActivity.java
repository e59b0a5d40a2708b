/*
 * Screen that shows the contact-searching layout with back navigation and hands itself, as its
 * AddConnectContract, to a new AddConnectPresenter; it adds no behaviour of its own.
 */
package com.calvera.moh.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.AddConnectContract;
import com.calvera.moh.databinding.ActivityContactSearchingBinding;
import com.calvera.moh.presenters.AddConnectPresenter;

public class AddConnectActivity extends BaseActivity implements AddConnectContract {

    ActivityContactSearchingBinding binding;
    AddConnectPresenter addConnectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout as the content view and returns its binding, so it has to run after
        // super.onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_searching);
        enableBackNavigation();
        addConnectPresenter = new AddConnectPresenter(this);
    }
}
