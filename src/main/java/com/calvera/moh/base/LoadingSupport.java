/*
 * Carries out the loading, toast, alert and connectivity calls for a screen, using the Context
 * that each call passes in. It keeps the progress dialog it showed last, so the next show or hide
 * can close it.
 */
package com.calvera.moh.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.calvera.moh.R;
import com.calvera.moh.utils.NetworkUtility;

/**
 * The BaseContract work shared by BaseActivity and BaseFragment: one progress dialog per screen,
 * toasts and alerts.
 */
class LoadingSupport {

    private ProgressDialog progressDialog;

    void showLoading(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Closes any earlier dialog first; otherwise that dialog would stay up with no field left
        // to dismiss it.
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    void showLoadingDefault(Context context) {
        showLoading(context, context.getString(R.string.app_core_loading), false, null);
    }

    void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a repeated hide does nothing.
        progressDialog = null;
    }

    void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
    }

    boolean isNetworkConnected(Context context) {
        // The answer comes fresh from NetworkUtility.hasNetworkAccess on every call; nothing is
        // cached.
        return NetworkUtility.hasNetworkAccess(context);
    }
}
