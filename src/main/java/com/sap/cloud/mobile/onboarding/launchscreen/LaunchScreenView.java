package com.sap.cloud.mobile.onboarding.launchscreen;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.sap.cloud.mobile.onboarding.activation.ActivationSettings;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

/**
 * Implementation of view portion of the MVP pattern.
 */
final class LaunchScreenView implements LaunchScreenPresenter.LaunchScreenView {

    /**
     * Every method reaches directly into this activity's fields and getters, so the activity's
     * views must already exist when any method is called.
     */
    private LaunchScreenActivity launchScreenActivity;

    /**
     * View constructor.
     * @param launchScreenActivity reference to launch screen activity
     */
    LaunchScreenView(LaunchScreenActivity launchScreenActivity) {
        this.launchScreenActivity = launchScreenActivity;
    }

    /**
     * Set headline label with given text.
     * @param headline text to display on headline label
     */
    @Override
    public void setHeadlineLabel(String headline) {
        launchScreenActivity.headlineLabel.setText(headline);
    }

    /**
     * Set primary button with given text.
     * @param label text to display on primary button label
     */
    @Override
    public void setPrimaryButtonLabel(String label) {
        launchScreenActivity.primaryButton.setText(label);
    }

    /**
     * Set demo button with given text.
     * @param label text to display on demo button label
     */
    @Override
    public void setDemoButtonLabel(String label) {
        launchScreenActivity.demoButton.setText(label);
    }

    /**
     *  Add the inflated content view to the ViewFlipper.
     */
    @Override
    public void populateViewFlipper() {
        // Each call appends one more child to the flipper. Nothing here removes earlier children.
        launchScreenActivity.viewFlipper.addView(launchScreenActivity.getInflatedContentView());
    }

    /**
     * Set the image resource id of the image view.
     * @param id id of resource to set on image view
     */
    @Override
    public void setImageResource(int id) {
        launchScreenActivity.getLaunchScreenImageView().setImageResource(id);
    }

    /**
     * Set the title label on the label view.
     * @param title text to display on title label
     */
    @Override
    public void setTitleLabel(String title) {
        launchScreenActivity.getLaunchScreenTitleLabel().setText(title);
    }

    /**
     * Set the description label on the label view.
     * @param description text to display on description label
     */
    @Override
    public void setDescriptionLabel(String description) {
        launchScreenActivity.getLaunchScreenDescriptionLabel().setText(description);
    }

    /**
     * Hide the image view.
     */
    @Override
    public void setImageHide() {
        launchScreenActivity.getLaunchScreenImageView().setVisibility(View.GONE);
    }

    /**
     * Make visible the image view.
     */
    @Override
    public void setImageVisible() {
        launchScreenActivity.getLaunchScreenImageView().setVisibility(View.VISIBLE);
    }

    /**
     * Render footnote urls with given links.
     * @param termsOfServiceUrl URL of terms of service
     * @param privacyUrl URL of privacy policy
     */
    @Override
    public void setFootnoteUrls(String termsOfServiceUrl, String privacyUrl) {
        // Setting a movement method is what lets the TextView respond to taps on the links in this
        // text.
        launchScreenActivity.footnoteLabel.setText(launchScreenActivity.getLinkableUrl(termsOfServiceUrl, privacyUrl));
        launchScreenActivity.footnoteLabel.setMovementMethod(launchScreenActivity.getLinkedMovementInstance());
    }

    /**
     * Hide the footnote hyper link label.
     */
    @Override
    public void hideFootnote() {
        // INVISIBLE keeps the label's layout space, unlike the GONE used for the image.
        launchScreenActivity.footnoteLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Set view flipper to support animation transitions and time interval for
     * transitions.
     * @param animationInterval time between launch screen transitions
     */
    @Override
    public void setViewFlipper(int animationInterval) {
        // The animations are set before startFlipping so that the first flip already uses them.
        // The interval is in milliseconds, so 4000 flips every four seconds.
        launchScreenActivity.viewFlipper.setInAnimation(launchScreenActivity.setViewFlipperInRightAnimation());
        launchScreenActivity.viewFlipper.setOutAnimation(launchScreenActivity.setViewFlipperOutLeftAnimation());
        launchScreenActivity.viewFlipper.setFlipInterval(animationInterval);
        launchScreenActivity.viewFlipper.startFlipping();
    }

    /**
     * Get standard onboarding action handler task.
     * @return standard onboarding action handler task
     */
    @Nullable
    @Override
    public ActionHandlerTask createCustomOnboarding(){
        // The task fragment may no longer be available. In that case this returns null, and
        // callers must check for it.
        ActionHandlerTask result = null;
        ActionHandlerTaskFragment taskFragment = launchScreenActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            WelcomeScreenActionHandlerStandardOnboardingTask task = new WelcomeScreenActionHandlerStandardOnboardingTask(taskFragment);
            task.setActionHandler(launchScreenActivity.getActionHandler());
            result = task;
        }
        return result;
    }

    /**
     * Get demo mode action handler task.
     * @return demo mode onboarding action handler task
     */
    @Nullable
    @Override
    public ActionHandlerTask createDemoMode() {
        // Returns null when the task fragment is gone, as createCustomOnboarding does.
        ActionHandlerTask result = null;
        ActionHandlerTaskFragment taskFragment = launchScreenActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            WelcomeScreenActionHandlerStartDemoTask task = new WelcomeScreenActionHandlerStartDemoTask(taskFragment);
            task.setActionHandler(launchScreenActivity.getActionHandler());
            result = task;
        }
        return result;
    }

    /**
     * Start execution of task
     * @param task task to execute
     */
    @Override
    public void startTask(ActionHandlerTask task) {
        // Without a task fragment the task is not started, and nothing reports that.
        ActionHandlerTaskFragment taskFragment = launchScreenActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            taskFragment.start(task);
        }
    }

    /**
     * Interrupt active task.
     */
    @Override
    public void stopTask() {
        // Without a task fragment there is nothing to interrupt, and the call does nothing.
        ActionHandlerTaskFragment taskFragment = launchScreenActivity.actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            taskFragment.interrupt();
        }
    }

    /**
     * Stop welcome screen activity and return result to onboarding initiator.
     * @param result result code to return to onboarding initiator
     * @param intent intent to return to onboarding initiator
     */
    @Override
    public void stopWelcomeScreen(int result, Intent intent) {
        // The result must be set before finish so that it is delivered to the caller.
        launchScreenActivity.setResult(result, intent);
        launchScreenActivity.finish();
    }

    /**
     * Enable or disable the primary action button.
     * @param enabled true to enable the button else disable
     */
    @Override
    public void setPrimaryActionEnabled(boolean enabled) {
        launchScreenActivity.primaryButton.setEnabled(enabled);
    }

    /**
     * Enable or disable the demo action button.
     * @param enabled true to enable the button else disable
     */
    @Override
    public void setDemoActionEnabled(boolean enabled) {
        launchScreenActivity.demoButton.setEnabled(enabled);
    }

    /**
     * Hide or show the demo button based on parameter.
     * @param notAvailable true to hide the demo button else show the button
     */
    @Override
    public void setDemoButtonHidden(boolean notAvailable) {
        // INVISIBLE keeps the button's layout space when the demo is not available.
        launchScreenActivity.demoButton.setVisibility(notAvailable ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Hide or show progress bar based on parameter.
     * @param hidden true to hide the progress bar else show the progress bar
     */
    @Override
    public void setProgressBarHidden(boolean hidden) {
        launchScreenActivity.progressBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Start the activation activity for the given onboarding type.
     * @param onboardingType activation type to pass to the activation screen
     */
    @Override
    public void navigateToActivation(OnboardingType onboardingType) {

        // Starts from a copy of the launch screen's intent so its extras carry over. The
        // ActivationSettings extras are then written on top of them.
        Intent launchActivationScreenIntent = launchScreenActivity.getCopyIntent();

        // The target is named by class name inside this app's package.
        launchActivationScreenIntent.setComponent(new ComponentName(launchScreenActivity.getPackageName(), "com.sap.cloud.mobile.onboarding.activation.ActivationActivity"));

        ActivationSettings activationSettings = new ActivationSettings();
        // Only the handler's class name is passed, not the instance itself.
        activationSettings.setActionHandler(launchScreenActivity.getActionHandler().getClass().getName());
        activationSettings.setActivationType(onboardingType);

        activationSettings.saveToIntent(launchActivationScreenIntent);

        // The activation result comes back to the activity under this request code.
        launchScreenActivity.startActivityForResult(launchActivationScreenIntent, LaunchScreenActivity.REQ_ACTIVATION_SCREEN);
    }
}
