/*
 * Thin Android layer for the presenter: it binds and unbinds FlowManagerService through the
 * activity's connection, toggles the progress bar, launches the target activity and finishes with
 * the received result.
 */
package com.sap.cloud.mobile.flow.onboarding.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sap.cloud.mobile.flow.FlowManagerService;

/**
 * FlowPresenterView is the MVP view part.
 */
class FlowPresentationView {
    FlowPresentationActivity activity;

    FlowPresentationView(FlowPresentationActivity activity) {
        this.activity = activity;
    }

    boolean doBindService() {
        // Returns false when the service cannot be bound. BIND_AUTO_CREATE creates the service if
        // it is not running.
        return activity.bindService(activity.getIntent(FlowManagerService.class), activity.connection, Context.BIND_AUTO_CREATE);
    }

    void doUnBindService() {
        activity.unbindService(activity.connection);
    }

    void setProgressBarHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the bar's layout space.
        activity.progressBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    void stopFlowPresentation(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
    }

    int startActivity() throws ActivityNotFoundException {
        Intent intent = activity.copyIntent();
        // Retargets the copied intent to the class named in the extra, within this app's package.
        // The returned code is what the presenter later matches results against.
        intent.setClassName(activity, activity.cls);
        activity.startActivityForResult(intent, activity.code);

        return activity.code;
    }
}
