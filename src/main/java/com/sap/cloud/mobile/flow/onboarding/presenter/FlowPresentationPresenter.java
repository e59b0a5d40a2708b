/*
 * Drives the presentation as a small state machine over FlowPresentationStatus. doCreate binds the
 * flow service, moving from DISABLED to IN_BINDING, and starts the target activity;
 * onServiceConnected then moves to ENABLED. A result or back press that arrives before the
 * connection is held as RESULT_RECEIVED or BACK_RECEIVED and replayed on connection, because
 * forwarding needs the service's current step, cast to AsyncResultStep. After each status change,
 * applyConfiguration shows the progress bar in every state except ENABLED.
 */
package com.sap.cloud.mobile.flow.onboarding.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sap.cloud.mobile.flow.AsyncResultStep;

/**
 * FlowPresenterPresenter is the MVP presenter part.
 */
class FlowPresentationPresenter {
    protected FlowPresentationView view;
    protected FlowPresentationStatus status = FlowPresentationStatus.DISABLED;
    /**
     * Request code returned by the view when it launched the target. Only results carrying this
     * code are forwarded to the step.
     */
    protected int startedActivityCode;

    // OnActivityResult data
    protected int requestCode;
    protected int resultCode;
    protected Intent data;


    protected FlowPresentationPresenter(FlowPresentationView view) {
        this.view = view;
        applyConfiguration();
    }

    final void applyConfiguration() {

        switch (status) {
            case ENABLED:
                view.setProgressBarHidden(true);
                break;
            case IN_BINDING:
                view.setProgressBarHidden(false);
                break;
            case DISABLED:
                view.setProgressBarHidden(false);
                break;
            case RESULT_RECEIVED:
                view.setProgressBarHidden(false);
                break;
            case BACK_RECEIVED:
                view.setProgressBarHidden(false);
                break;
            default:
                view.setProgressBarHidden(false);
        }

    }

    /**
     * Binding comes first, so an unavailable service throws IllegalStateException before any
     * activity starts. A missing target activity only moves the status to ERROR, leaving the
     * progress bar visible.
     */
    void doCreate() {
        doBindService();
        try {
            startedActivityCode = view.startActivity();
        } catch (ActivityNotFoundException ex) {
            // Target activity could not be found
            status = FlowPresentationStatus.ERROR;
            applyConfiguration();
        }
    }

    /**
     * In ENABLED, a back press is reported to the step as RESULT_CANCELED with no data, and the
     * activity is not finished here. Otherwise the press is remembered as BACK_RECEIVED, unless a
     * result is already cached, which takes precedence.
     */
    void onBackPressed() {
        if (status == FlowPresentationStatus.ENABLED) {
            // assume no result

            AsyncResultStep step = (AsyncResultStep)view.activity.flowManagerService.getFlowManager().getCurrentStep();
            step.getResultActionHandler().onResult(new FlowPresentationContext(startedActivityCode, Activity.RESULT_CANCELED, null));

        } else if (status != FlowPresentationStatus.RESULT_RECEIVED) {
            status = FlowPresentationStatus.BACK_RECEIVED;
            applyConfiguration();
        }
    }

    /**
     * Binds flows service
     *
     * @throws IllegalStateException if service is not available
     */
    void doBindService() {
        if (status == FlowPresentationStatus.DISABLED) {
            if (!view.doBindService()) {
                throw new IllegalStateException("Flows Service is not available");
            }
            status = FlowPresentationStatus.IN_BINDING;
            applyConfiguration();
        }
    }

    /**
     * Unbind bound flow service.
     */
    void doUnbindService() {

        // The connection is unbound in every state, ERROR included.
        view.doUnBindService();
        applyConfiguration();
    }

    void onServiceDisconnected() {
        status = FlowPresentationStatus.ERROR;
        applyConfiguration();
    }

    /**
     * A connection arriving in ENABLED, DISABLED or ERROR changes nothing.
     */
    void onServiceConnected() {
        if (status == FlowPresentationStatus.IN_BINDING) {
            status = FlowPresentationStatus.ENABLED;
            applyConfiguration();
        } else if (status == FlowPresentationStatus.RESULT_RECEIVED) {
            status = FlowPresentationStatus.ENABLED;
            applyConfiguration();
            // Status is set to ENABLED before the replay, so the cached result goes through the
            // same path as a live one, which also finishes the activity.
            onActivityResultInternal(requestCode, resultCode, data);
        } else if (status == FlowPresentationStatus.BACK_RECEIVED) {
            status = FlowPresentationStatus.ENABLED;
            applyConfiguration();
            AsyncResultStep step = (AsyncResultStep)view.activity.flowManagerService.getFlowManager().getCurrentStep();
            step.getResultActionHandler().onResult(new FlowPresentationContext(startedActivityCode, Activity.RESULT_CANCELED, null));
        }
    }

    /**
     * Example: the target finishes before binding completes. The status is IN_BINDING, so the
     * result is cached and the status becomes RESULT_RECEIVED. In any state other than ENABLED or
     * IN_BINDING, such as ERROR or a second result, this throws.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (status == FlowPresentationStatus.ENABLED) {
            onActivityResultInternal(requestCode, resultCode, data);
        } else if (status == FlowPresentationStatus.IN_BINDING) {
            // Cache activity result
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
            this.status = FlowPresentationStatus.RESULT_RECEIVED;
            applyConfiguration();
        } else {
            throw new IllegalStateException("No Flows Service available in onActivityResult");
        }
    }

    private void onActivityResultInternal(int requestCode, int resultCode, Intent data) {
        // A result with another request code is not forwarded to the step, yet the activity is
        // still finished with it below.
        if (requestCode == startedActivityCode) {
            AsyncResultStep step = (AsyncResultStep)view.activity.flowManagerService.getFlowManager().getCurrentStep();
            FlowPresentationContext context = new FlowPresentationContext(startedActivityCode, resultCode, data);
            step.getResultActionHandler().onResult(context);
        }

        // Finish and stop asynchronous step presentation
        view.stopFlowPresentation(resultCode, data);
    }

    protected enum FlowPresentationStatus {
        ENABLED,
        IN_BINDING,
        DISABLED,
        RESULT_RECEIVED,
        BACK_RECEIVED,
        ERROR
    }
}
