package com.sap.cloud.mobile.onboarding.launchscreen;

import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.onboarding.utility.AbstractActionHandlerTask;

/**
 * execute casts actionHandler to WelcomeScreenActionHandler, so the handler set on this task must
 * implement that interface. Otherwise the cast throws ClassCastException.
 */
class WelcomeScreenActionHandlerStandardOnboardingTask extends AbstractActionHandlerTask {

    /**
     * Constructor sets the context of the task execution.
     * @param fragment for initializing the class
     */
    public WelcomeScreenActionHandlerStandardOnboardingTask(Fragment fragment) {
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
        ((WelcomeScreenActionHandler)actionHandler).startStandardOnboarding(fragment);
    }

    /**
     * Cleanup operations on UI thread after the result of the background task is known.
     */
    @Override
    public void after() {
        // Requires the fragment to still be attached to a LaunchScreenActivity. The presenter is
        // notified that the task has ended so the screen can continue.
        LaunchScreenActivity activity = (LaunchScreenActivity) fragment.getActivity();
        activity.presenter.onBackgroundProcessFinished();
    }
}
