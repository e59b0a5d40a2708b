// Stand-in for the SAP SDK's com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask (not served by any registry),
// written from its callers, the action handlers of the flow steps: posted to the main looper, it ends the screen
// that hosts the given task fragment with a result.
package com.sap.cloud.mobile.flow.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Sets the result of the fragment's activity and finishes it; does nothing once the fragment has no activity.
 */
public class ActivityCloseTask implements Runnable {

    private final Fragment fragment;
    private final int resultCode;
    private final Intent data;

    public ActivityCloseTask(Fragment fragment, int resultCode, Intent data) {
        this.fragment = fragment;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }
}
