package com.sap.cloud.mobile.onboarding.launchscreen;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * execute casts actionHandler to WelcomeScreenActionHandler and calls startDemoMode, so the
 * handler set on this task must implement that interface.
 */
class WelcomeScreenActionHandlerStartDemoTask extends AbstractActionHandlerTask {

    /**
     * Constructor sets the context of the task execution.
     * @param fragment for initializing the class
     */
    public WelcomeScreenActionHandlerStartDemoTask(Fragment fragment) {
        super(fragment);
    }

    /**
     * Runs some long time process in background thread using callback provided by the action handler. After the background
     * task is finished the calling of the after method of this class is initialized on the UI thread.
     *
     * @throws InterruptedException must be thrown on cancellation and setting result after the interruption is ignored.
     */
    @Override
    public void execute() throws InterruptedException {
        ((WelcomeScreenActionHandler)actionHandler).startDemoMode(fragment);
    }

    /**
     * Cleanup operations on UI thread after the result of the background task is known.
     */
    @Override
    public void after() {
        // Requires the fragment to still be attached to a LaunchScreenActivity. The presenter is
        // notified just as it is after standard onboarding.
        LaunchScreenActivity activity = (LaunchScreenActivity) fragment.getActivity();
        activity.presenter.onBackgroundProcessFinished();
    }
}
