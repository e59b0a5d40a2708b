/*
 * Shows a pilgrim passed in under "scanPilgrim" and sends them a contact request. The button calls
 * BareCodePresenter.postContact from the signed-in user, whose ID is first reloaded into
 * Constants.userName. The presenter's reply comes to showAlertMess, and its dialog closes the
 * screen on OK. The other BareCodeContract methods do nothing here or return an empty list.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.BareCodeContract;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.presenters.BareCodePresenter;
import com.calvera.moh.utils.LocalSharedStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile of a scanned or typed pilgrim ("scanPilgrim"), from which the user sends them a
 * contact request.
 */
public class SelfProfileActivity extends BaseActivity implements BareCodeContract {
    BareCodePresenter presenter;
    PersonalInformationRes pilgrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_profile);
        presenter = new BareCodePresenter(this);
        // Reloaded from storage so the request uses the stored user ID instead of whatever
        // Constants.userName held before.
        Constants.userName = new LocalSharedStorage(this).getUserID();
        pilgrim = getIntent().getExtras().getParcelable("scanPilgrim");

        ((TextView) findViewById(R.id.tvName)).setText(pilgrim.getFirstName() + " " + pilgrim.getLastName());
        ((TextView) findViewById(R.id.tvHajjNumber)).setText(pilgrim.getHajjNumber());
        ((TextView) findViewById(R.id.tvNationalId)).setText(pilgrim.getNationalID());
        ((TextView) findViewById(R.id.tvMobile)).setText(pilgrim.getMobileNumber());
        ((TextView) findViewById(R.id.tvGroup)).setText(pilgrim.getGroup());

        findViewById(R.id.btnAddContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.postContact(Constants.userName, pilgrim.getHajjNumber(), "PILGRIM", "false");
            }
        });
    }

    @Override
    public void showAlertMess(String message) {
        String msg = message;
        // The two known server replies are matched ignoring case and swapped for localized
        // strings; any other text is shown as received.
        if (message.equalsIgnoreCase("Request has been sent")) {
            msg = getString(R.string.request_has_been_sent);
        } else if (message.equalsIgnoreCase("Pilgrim already exists")) {
            msg = getString(R.string.Pilgrim_already_exists);
        }
        showAlertMessage(msg);
    }

    @Override
    public void showAlertMessage(String message) {
        // Not cancelable, so every reply ends with the screen closing on OK.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void moveActivity() {
        finish();
    }

    @Override
    public void savePersonalInfo(String response) {
    }

    @Override
    public void moveShowPilgrimActivity(PersonalInformationRes personalInformation) {
    }

    @Override
    public List<Organizeers> getPilgrimsList() {
        // Returns a new empty list on each call, and nothing keeps it.
        return new ArrayList<>();
    }
}
