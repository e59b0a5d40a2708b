/*
 * Shows one contact passed in as a parcelable and offers to locate or delete it. The buttons go to
 * ProfilePresenter. It answers with getLocation when it has a position, or with showAlertMessage
 * after a delete. Confirming that alert calls moveActivity, which returns to the list named by the
 * "pageLoad" extra.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.contracts.ProfileContract;
import com.calvera.moh.databinding.ActivityProfileBinding;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.presenters.ProfilePresenter;

/**
 * A contact's profile (an organiser from the dashboard, or a pilgrim from the pilgrims list,
 * "pageLoad" says which): name, role and phone, locating the contact on a map, and deleting the
 * contact.
 */
public class ProfileActivity extends BaseActivity implements ProfileContract {
    ActivityProfileBinding binding;
    ProfilePresenter presenter;
    Organizeers organizeer;
    String pageLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        presenter = new ProfilePresenter(this);
        // Both extras are read without a null check, so the screen must be started with a bundle
        // that holds the contact under "OragnizerList".
        organizeer = getIntent().getExtras().getParcelable("OragnizerList");
        pageLoad = getIntent().getExtras().getString("pageLoad");
        updateUI();

        findViewById(R.id.btnLocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location is looked up by the target's Hajj number, while deleting needs both
                // ends of the contact link.
                presenter.getLocationByUser(organizeer.getTargetHajjNumber());
            }
        });
        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteContact(organizeer.getSourceHajjNumber(), organizeer.getTargetHajjNumber());
            }
        });
    }

    @Override
    public void updateUI() {
        binding.setOrganizeers(organizeer);
    }

    /**
     * Opens the contact's position in a map app.
     */
    @Override
    public void getLocation(double latitude, double longitude) {
        // With latitude 21.42, longitude 39.82 and name Guide, the URI is
        // geo:21.42,39.82?q=21.42,39.82(Guide), which puts a labelled pin there. The name is
        // encoded so spaces or brackets don't break the query.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(organizeer.getFirstName()) + ")");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void showAlertMessage() {
        // Not cancelable, so the user can only leave through OK and moveActivity.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.contact_deleted))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Back to the list the contact was opened from, which loads without the deleted contact.
     */
    @Override
    public void moveActivity() {
        // The comparison ignores case; any other value, or none, goes to LaunchPadActivity.
        if ("Pilgrim".equalsIgnoreCase(pageLoad)) {
            moveToActivityFinish(PilgrimsActivity.class, null);
        } else {
            moveToActivityFinish(LaunchPadActivity.class, null);
        }
    }
}
