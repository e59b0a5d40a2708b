/*
 * Takes a Hajj ID from an NFC card and looks the pilgrim up. The ID is read from the intent that
 * started the screen, and also from cards held to the phone while the screen is in front, which
 * foreground dispatch routes to onNewIntent. Each read stores the ID and asks UserProceedPresenter
 * for the user's data. The presenter answers through ShowInfo for a known pilgrim, or through
 * showAlertMessage, whose OK returns to UserProceedActivity.
 */
package com.calvera.moh.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import com.calvera.moh.R;
import com.calvera.moh.base.BaseActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.models.Establishment;
import com.calvera.moh.models.Office;
import com.calvera.moh.models.Validations;
import com.calvera.moh.presenters.UserProceedPresenter;
import com.calvera.moh.utils.LocalSharedStorage;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads the Hajj ID from the text record of the pilgrim's NFC card and checks it like a scanned
 * one (ProceedBarCodeActivity): a known ID goes on to UserAccountConfirmActivity.
 */
public class NFCScanActivity extends BaseActivity implements UserProceedContract {
    UserProceedPresenter userProceedPresenter;
    /**
     * Null on a phone without NFC, and every use checks for that.
     */
    NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_scan);
        userProceedPresenter = new UserProceedPresenter(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A launch that did not come from a card carries no NDEF messages, so readTag returns at
        // once.
        readTag(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this screen is in front, a card held to the phone comes to onNewIntent.
        if (nfcAdapter != null) {
            // SINGLE_TOP makes the card's intent reach this instance through onNewIntent instead
            // of starting a new screen.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Null filters and tech lists take every tag while this screen is in front.
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            // Dispatch must be turned off before the pause completes, so it is done ahead of
            // super.onPause.
            nfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readTag(intent);
    }

    private void readTag(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            return;
        }
        // Only the first record of the first message is read.
        NdefRecord record = ((NdefMessage) messages[0]).getRecords()[0];
        byte[] payload = record.getPayload();
        // A text record: status byte (language code length), language code, then the UTF-8 text.
        int languageLength = payload[0] & 0x3F;
        // For example, a status byte of 2 followed by "en" and then "H123 " gives offset 3 and
        // length size minus 3, which trims to "H123".
        String hajjId = new String(payload, 1 + languageLength, payload.length - 1 - languageLength, StandardCharsets.UTF_8).trim();

        SharedPreferences.Editor sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
        // The ID is kept both under "USERID" and in Constants.userName, so later screens pick it
        // up as the user's ID.
        sharedPref.putString("USERID", hajjId);
        sharedPref.apply();
        Constants.userName = hajjId;
        userProceedPresenter.getUserData(new LocalSharedStorage(this).getUserEmail(), hajjId, "0");
    }

    @Override
    public void ShowInfo(Validations validations) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Validationuser", validations);
        bundle.putBoolean("checkHajjNumber", true);
        moveToActivity(UserAccountConfirmActivity.class, bundle);
    }

    @Override
    public void moveActivity() {
        // Finishing here leaves the scan screen out of the back stack.
        moveToActivityFinish(UserProceedActivity.class, null);
    }

    @Override
    public void showAlertMessage() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.invalid_passportno))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveActivity();
                    }
                })
                .show();
    }

    @Override
    public void showList(Validations validations) {
    }

    @Override
    public void showCountryList(List<String> countries) {
    }

    @Override
    public void showOffice(List<Office> office) {
    }

    @Override
    public void showEstblishment(List<Establishment> establishment) {
    }
}
