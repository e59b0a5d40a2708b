/*
 * Prompts for a username and password in a dialog shown as soon as the activity is created, then
 * hands the answer back through a binder carried in the launching intent. createStartIntent wraps
 * the caller's Callback in a BasicAuthResponse and nests it in the intent's extras. The dialog's
 * buttons end in finish(username, password), which reads that binder back, calls credentials on
 * it, and then closes the activity. Log in sends the typed values, while any cancel sends two
 * nulls.
 */
package com.sap.cloud.mobile.foundation.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sap.cloud.mobile.foundation.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link Activity} which implements prompting for basic auth credentials. This can be launched using the
 * {@link #createStartIntent(Context, Callback)} intent to prompt the user for credentials.
 * The result will be passed back to the callback once the activity
 * finishes, and will be null if the user cancels the auth challenge.
 */

public class BasicAuthActivity extends Activity
{
    private static Logger sLogger = LoggerFactory.getLogger(BasicAuthActivity.class);

    /**
     * The intent carries one Bundle under EXTRA_BUNDLE, and that Bundle holds the callback binder
     * under EXTRA_RESPONSE. finish reads them back in the same order.
     */
    private static final String EXTRA_BUNDLE = "bundle";
    private static final String EXTRA_RESPONSE = "response";

    @NonNull
    static Intent createStartIntent(@NonNull Context packageContext, @NonNull Callback callback) {
        Intent intent = new Intent(packageContext, BasicAuthActivity.class);
        Bundle extras = new Bundle();
        // Wrapping the Callback in a Binder stub lets it be stored in a Bundle, which a plain
        // Callback object cannot be.
        IBinder service = new BasicAuthResponse(callback);
        extras.putBinder(EXTRA_RESPONSE, service);
        intent.putExtra(EXTRA_BUNDLE, extras);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The dialog is built anew on each onCreate, and savedInstanceState is not consulted.
        displayBasicAuthDialog();
    }

    private void displayBasicAuthDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);

        LayoutInflater inflater = getLayoutInflater();
        // The parent is null because setView places the view inside the dialog's own layout.
        final View view = inflater.inflate(R.layout.dialog_credentials, null);

        builder.setView(view)
                .setTitle(R.string.authentication_required)
                .setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@Nullable DialogInterface dialog, int which)
                    {
                        // The username is trimmed but the password is taken exactly as typed, so
                        // spaces around the password are kept.
                        String username = ((EditText)view.findViewById(R.id.username)).getText().toString().trim();
                        String password = ((EditText)view.findViewById(R.id.password)).getText().toString();
                        finish(username, password);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which)
                    {
                        // Cancelling instead of dismissing routes the Cancel button through the
                        // OnCancelListener. That way every cancel path ends in finish(null, null).
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(@Nullable DialogInterface dialog)
                    {
                        // A null username means cancellation. showBasicAuthDialog turns it into an
                        // empty array, so the authenticator gives up on the challenge.
                        finish(null, null);
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The buttons are styled only after show(), because that is when the dialog creates them.
        int minTouchTargetHeight = getResources().getDimensionPixelSize(R.dimen.touch_target_height);

        // get the Android theme colorPrimaryDark first and then the app theme colorPrimaryDark to set the okay and cancel button text color
        TypedArray attributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        // getColor(0, 0) yields 0 when the theme does not set the attribute, and the fallback
        // choice below relies on that zero.
        int colorPrimaryDarkDefault = attributes.getColor(0, 0);
        attributes.recycle();
        attributes = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
        int colorPrimaryDarkBeforeFiori = attributes.getColor(0, 0);
        attributes.recycle();
        // prefer the app theme color; when it's zero, use the default
        int colorPrimaryDark = (colorPrimaryDarkBeforeFiori != 0)? colorPrimaryDarkBeforeFiori : colorPrimaryDarkDefault;

        // Both buttons get the same touch-target height and text color.
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setHeight(minTouchTargetHeight);
        button.setTextColor(colorPrimaryDark);

        button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setHeight(minTouchTargetHeight);
        button.setTextColor(colorPrimaryDark);
    }

    /**
     * Looks up the callback binder, delivers the credentials, and then always closes the activity.
     * It closes even when no callback is found or the remote call throws.
     */
    private void finish(@Nullable String username, @Nullable String password)
    {
        IBinder callback = null;
        // Each level is null-checked because an intent not built by createStartIntent may lack the
        // nested bundle or the binder.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_BUNDLE))
        {
            Bundle bundle = extras.getBundle(EXTRA_BUNDLE);
            if (bundle != null)
            {
                callback = bundle.getBinder(EXTRA_RESPONSE);
            }
        }
        if (callback != null)
        {
            // For a binder created in this process, asInterface returns the stub itself, so the
            // call reaches the Callback directly.
            IBasicAuthCallback basicAuthCallback = IBasicAuthCallback.Stub.asInterface(callback);
            try
            {
                basicAuthCallback.credentials(username, password);
            }
            catch (RemoteException e)
            {
                // The failure is only logged, and execution continues to finish().
                sLogger.error("Failed to send credentials to callback", e);
            }
        }
        else
        {
            sLogger.error("No callback available to send result");
        }
        finish();
    }

    /**
     * Receives the entered username and password, or two nulls when the user cancels.
     */
    interface Callback {
        void credentials(@Nullable String username, @Nullable String password);
    }

    /**
     * Adapts a Callback to the IBasicAuthCallback binder interface, forwarding each credentials
     * call unchanged.
     */
    private static class BasicAuthResponse extends IBasicAuthCallback.Stub {
        private final Callback callback;

        private BasicAuthResponse(@NonNull Callback callback) {
            this.callback = callback;
        }

        @Override
        public void credentials(@Nullable String username, @Nullable String password) {
            callback.credentials(username, password);
        }
    }
}
