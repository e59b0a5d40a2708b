/*
 * Gives each fragment the BaseContract screen methods by passing them to one LoadingSupport that
 * the fragment owns, with the hosting activity as the context. Messages and errors both end in a
 * short toast; resource ids are turned into text by getString first. Two helpers start other
 * activities, and the progress dialog is closed when the fragment's view is destroyed.
 */
package com.calvera.moh.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: navigation from the hosting activity and the BaseContract view
 * methods.
 */
public class BaseFragment extends Fragment implements BaseContract {

    /**
     * Holds at most one progress dialog for this fragment; every loading call goes through it, so
     * a new dialog replaces the old one.
     */
    private final LoadingSupport loading = new LoadingSupport();

    /**
     * A null bundle starts the activity with no extras.
     */
    public void moveToActivity(Class cl, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The target is named by the string BaseActivity.ACTIVITIES plus "NotificationActivity", so it
     * must resolve to an activity the app declares, or startActivity throws.
     */
    public void OnClickNotifications() {
        startActivity(new Intent().setClassName(getActivity(), BaseActivity.ACTIVITIES + "NotificationActivity"));
    }

    @Override
    public void showLoadingDefault() {
        loading.showLoadingDefault(getActivity());
    }

    @Override
    public void showLoading(String message) {
        loading.showLoading(getActivity(), message, false, null);
    }

    @Override
    public void showLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        loading.showLoading(getActivity(), message, true, cancelListener);
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
        loading.showLoading(getActivity(), message, cancelable, null);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void onError(String message) {
        loading.showMessage(getActivity(), message);
    }

    @Override
    public void onError(int resource) {
        loading.showMessage(getActivity(), getString(resource));
    }

    @Override
    public void showMessage(String message) {
        loading.showMessage(getActivity(), message);
    }

    @Override
    public void showMessage(int resource) {
        loading.showMessage(getActivity(), getString(resource));
    }

    @Override
    public boolean isNetworkConnected() {
        return loading.isNetworkConnected(getActivity());
    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener listener) {
        loading.showAlert(getActivity(), message, listener);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that the dialog, which belongs to the activity, does not stay on
        // screen after this view is gone.
        hideLoading();
        super.onDestroyView();
    }
}
