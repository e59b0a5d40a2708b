package com.calvera.moh.base;

import android.content.DialogInterface;

/**
 * What every screen offers its presenter: a loading indicator, messages and the connection state.
 */
public interface BaseContract {
    void showLoadingDefault();

    void showLoading(String message);

    void showLoading(String message, DialogInterface.OnCancelListener cancelListener);

    void showLoading(String message, boolean cancelable);

    void hideLoading();

    void onError(String message);

    void onError(int resource);

    void showMessage(String message);

    void showMessage(int resource);

    boolean isNetworkConnected();

    void showAlert(String message, DialogInterface.OnClickListener listener);
}
