/*
 * Launches FlowPresentationActivity for a flow step. It packs any Settings, the step's request
 * code and the target class name into one Intent, so that activity can start the real target and
 * route its result back.
 */
package com.sap.cloud.mobile.flow.onboarding.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * FlowPresentationActionHandler implementation.
 */
public class FlowPresentationActionHandlerImpl implements FlowPresentationActionHandler {
    private Activity activity;
    /**
     * Created once per handler and reused by every present call, so extras from earlier calls
     * remain unless a later call overwrites them.
     */
    private Intent intent;

    /**
     * FlowPresentationActionHandler implementation.
     * @param activity  parent activity
     */
    public FlowPresentationActionHandlerImpl(Activity activity) {
        this.activity = activity;
        this.intent = new Intent();
    }

    /**
     * FlowPresentationActionHandler implementation with a given intent.
     * @param activity  parent activity
     * @param intent    intent used to start the presentation
     */
    FlowPresentationActionHandlerImpl(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void present(int requestCode, String className, Settings... settings) {
        intent.setClass(activity, FlowPresentationActivity.class);
        for (Settings s: settings) {
            s.saveToIntent(intent);
        }
        // These two keys are written after the Settings, so they win if any Settings used the same
        // names.
        intent.putExtra(FlowPresentationActivity.CODE, requestCode);
        intent.putExtra(FlowPresentationActivity.CLASS_NAME, className);
        activity.startActivityForResult(intent, FlowPresentationActivity.FLOW_PRESENTATION_ACTIVITY);
    }
}
