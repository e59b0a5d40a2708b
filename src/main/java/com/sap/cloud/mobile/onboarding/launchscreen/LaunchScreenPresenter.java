/*
 * Drives the launch screen as a state machine over WelcomeScreenState, and reaches the UI only
 * through LaunchScreenView. applyConfiguration has to run after setLaunchScreenSettings and after
 * any setState restore. It writes the labels, builds one flipper page per feature, shows or hides
 * the footnote, and sets the busy or idle UI for the current state, rebuilding and restoring the
 * task for IN_STANDARD or IN_DEMO. After that, the button, back, resume, activity-result and
 * background-finished callbacks move the state from ENABLED into a task or into activation, and
 * back to ENABLED.
 */
package com.sap.cloud.mobile.onboarding.launchscreen;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

import java.util.Objects;

final class LaunchScreenPresenter {

    private final static String INVALID_SETTINGS = "Settings is not valid";
    @NonNull
    private final LaunchScreenView launchScreenView;
    /**
     * Package-visible because the activity reads the action handler setting from it directly.
     */
    LaunchScreenSettings launchScreenSettings = new LaunchScreenSettings();
    /**
     * A fresh screen starts ENABLED, with its buttons active.
     */
    private WelcomeScreenState state = WelcomeScreenState.ENABLED;

    LaunchScreenPresenter(@NonNull LaunchScreenView launchScreenView) {
        Objects.requireNonNull(launchScreenView, "Invalid null view for LaunchScreenPresenter");
        this.launchScreenView = launchScreenView;
    }

    WelcomeScreenState getState() {
        return this.state;
    }

    void setState(WelcomeScreenState state) {
        this.state = state;
    }

    void setLaunchScreenSettings(LaunchScreenSettings settings) {
        launchScreenSettings = settings;
    }

    void applyConfiguration() {
        if (launchScreenSettings.getLaunchScreenHeadline() != null) {
            launchScreenView.setHeadlineLabel(launchScreenSettings.getLaunchScreenHeadline());
        }
        if (launchScreenSettings.getLaunchScreenPrimaryButton() != null) {
            launchScreenView.setPrimaryButtonLabel(launchScreenSettings.getLaunchScreenPrimaryButton());
        }
        if (launchScreenSettings.getLaunchScreenDemoButton() != null) {
            launchScreenView.setDemoButtonLabel(launchScreenSettings.getLaunchScreenDemoButton());
        }
        setupFeaturesContent();
        // The footnote is shown when either URL is set; the other one is passed on as null.
        if (launchScreenSettings.getLaunchScreenUrlTermsOfService() != null || launchScreenSettings.getLaunchScreenUrlPrivacy() != null) {
            launchScreenView.setFootnoteUrls(launchScreenSettings.getLaunchScreenUrlTermsOfService(), launchScreenSettings.getLaunchScreenUrlPrivacy());
        } else {
            launchScreenView.hideFootnote();
        }

        // IN_ACTIVATION reaches the final else: the UI is disabled and nothing is restored,
        // because the result arrives later through onActivationScreenActivityResult.
        if (state == WelcomeScreenState.ENABLED) {
            enable();
        } else if (state == WelcomeScreenState.IN_STANDARD) {
            disable();

            // A new task is built and handed to the retained fragment through restoreTask, instead
            // of being started with startTask as in onPrimaryActionTriggered.
            ActionHandlerTask actionHandlerTask = launchScreenView.createCustomOnboarding();
            ActionHandlerTaskFragment actionHandlerTaskFragment = (ActionHandlerTaskFragment) actionHandlerTask.getFragment();
            actionHandlerTaskFragment.restoreTask(actionHandlerTask);
        } else if (state == WelcomeScreenState.IN_DEMO) {
            disable();

            ActionHandlerTask actionHandlerTask = launchScreenView.createDemoMode();
            ActionHandlerTaskFragment actionHandlerTaskFragment = (ActionHandlerTaskFragment) actionHandlerTask.getFragment();
            actionHandlerTaskFragment.restoreTask(actionHandlerTask);
        } else {
            disable();
        }

        // This runs in every state, so the demo button's visibility depends only on the settings.
        launchScreenView.setDemoButtonHidden(!launchScreenSettings.isDemoAvailable());
    }

    private void setupFeaturesContent() {
        // Null arrays count as empty, so with no features the loop does nothing. All three arrays
        // must have the same length: for example, 2 images, 2 titles and 1 description throw
        // before any page is built.
        int[] images = launchScreenSettings.getLaunchScreenImages() == null ? new int[0] : launchScreenSettings.getLaunchScreenImages();
        String[] titles = launchScreenSettings.getLaunchScreenTitles() == null ? new String[0] : launchScreenSettings.getLaunchScreenTitles();
        String[] descriptions = launchScreenSettings.getLaunchScreenDescriptions() == null ? new String[0] : launchScreenSettings.getLaunchScreenDescriptions();

        if (!((images.length == titles.length) && (images.length == descriptions.length))) {
            throw new IllegalArgumentException(INVALID_SETTINGS);
        } else {
            for (int i = 0; i < images.length; i++) {
                if ((titles[i] != null) && (descriptions[i] != null)) {
                    // Index 0 fills the current last page and each later index adds a page first,
                    // so 3 features call populateViewFlipper twice.
                    if (i > 0) {
                        launchScreenView.populateViewFlipper();
                    }
                    // A resource id of 0 hides that page's image instead of loading a resource.
                    if (images[i] == 0) {
                        launchScreenView.setImageHide();
                    } else {
                        launchScreenView.setImageVisible();
                        launchScreenView.setImageResource(images[i]);
                    }
                    launchScreenView.setTitleLabel(titles[i]);
                    launchScreenView.setDescriptionLabel(descriptions[i]);
                } else {
                    throw new IllegalArgumentException(INVALID_SETTINGS);
                }
            }
        }

        // Automatic flipping is only set up with more than one feature, using the configured
        // interval.
        if (images.length > 1) {
            launchScreenView.setViewFlipper(launchScreenSettings.getLaunchScreenAnimationInterval());
        }
    }

    private void enable() {
        launchScreenView.setPrimaryActionEnabled(true);
        launchScreenView.setDemoActionEnabled(launchScreenSettings.isDemoAvailable());
        launchScreenView.setProgressBarHidden(true);
    }

    private void disable() {
        launchScreenView.setPrimaryActionEnabled(false);
        launchScreenView.setDemoActionEnabled(false);
        launchScreenView.setProgressBarHidden(false);
    }

    void onPrimaryActionTriggered() {
        // Taps are ignored in every state except ENABLED, so repeated taps cannot start a second
        // flow.
        if (state == WelcomeScreenState.ENABLED) {
            // Any onboarding type other than standard opens the activation screen. The buttons are
            // not disabled in that case, and the state change to IN_ACTIVATION is what blocks
            // further taps.
            if (launchScreenSettings.getWelcomeScreenType() == OnboardingType.STANDARD_ONBOARDING) {
                state = WelcomeScreenState.IN_STANDARD;
                disable();

                ActionHandlerTask actionHandlerTask = launchScreenView.createCustomOnboarding();
                launchScreenView.startTask(actionHandlerTask);
            } else {
                state = WelcomeScreenState.IN_ACTIVATION;
                launchScreenView.navigateToActivation(launchScreenSettings.getWelcomeScreenType());
            }
        }
    }

    void onDemoModeTriggered() {
        switch (state) {
            case ENABLED:
                // When demo is unavailable the state stays ENABLED and the tap has no effect.
                if (launchScreenSettings.isDemoAvailable()) {
                    state = WelcomeScreenState.IN_DEMO;
                    disable();

                    ActionHandlerTask actionHandlerTask = launchScreenView.createDemoMode();
                    launchScreenView.startTask(actionHandlerTask);
                }
                break;

            default:
                break;
        }
    }

    void onBackgroundProcessFinished() {
        // Only IN_DEMO and IN_STANDARD return to ENABLED here; other states are left unchanged.
        switch (state) {

            case IN_DEMO:
            case IN_STANDARD:
                state = WelcomeScreenState.ENABLED;
                enable();
                break;

            default:
                break;
        }
    }

    void onActivationScreenActivityResult(int resultCode, Intent data) {

        // Any result re-enables the screen, but only RESULT_OK finishes it and passes the result
        // code and data back; a cancelled activation leaves the user on the launch screen.
        if (state == WelcomeScreenState.IN_ACTIVATION) {
            state = WelcomeScreenState.ENABLED;
            enable();
            if (resultCode == Activity.RESULT_OK) {
                state = WelcomeScreenState.ENABLED;
                launchScreenView.stopWelcomeScreen(resultCode, data);
            }
        }
    }

    void onBackTriggered() {
        // ENABLED finishes the screen as cancelled, a running task is stopped and the buttons
        // re-enabled, and IN_ACTIVATION ignores back.
        switch (state) {

            case ENABLED:
                launchScreenView.stopWelcomeScreen(Activity.RESULT_CANCELED, null);
                break;

            case IN_DEMO:
            case IN_STANDARD:
                state = WelcomeScreenState.ENABLED;
                enable();
                launchScreenView.stopTask();
                break;

            default:
                break;
        }
    }

    void onResume(@NonNull ActionHandlerTaskFragment actionHandlerTaskFragment) {
        // Only IN_DEMO restarts the restored task on resume; a restored standard task is left to
        // the fragment.
        switch (state) {

            case IN_DEMO:
                actionHandlerTaskFragment.restartRestoredTask();
                break;

            default:
                break;
        }
    }

    /**
     * The activity saves this enum into the Bundle, so renaming or removing constants affects
     * restoring saved state.
     */
    protected enum WelcomeScreenState {
        ENABLED,
        IN_ACTIVATION,
        IN_STANDARD,
        IN_DEMO,
    }

    /**
     * Every effect the presenter has on the UI goes through this interface.
     */
    interface LaunchScreenView {

        void setHeadlineLabel(String headlineLabelValue);

        void setPrimaryButtonLabel(String primaryButtonLbl);

        void setDemoButtonLabel(String demoButtonLbl);

        void setFootnoteUrls(String urlTermsOfService, String urlPrivacy);

        void hideFootnote();

        void navigateToActivation(OnboardingType type);

        void populateViewFlipper();

        void setTitleLabel(String title);

        void setDescriptionLabel(String description);

        void setImageVisible();

        void setImageHide();

        void setImageResource(int image);

        void setViewFlipper(int freqAnimation);

        void setPrimaryActionEnabled(boolean value);

        void setDemoActionEnabled(boolean value);

        void setDemoButtonHidden(boolean value);

        void setProgressBarHidden(boolean value);

        void startTask(ActionHandlerTask task);

        void stopTask();

        void stopWelcomeScreen(int resultCode, Intent intent);

        @NonNull
        ActionHandlerTask createCustomOnboarding();

        @NonNull
        ActionHandlerTask createDemoMode();
    }
}
