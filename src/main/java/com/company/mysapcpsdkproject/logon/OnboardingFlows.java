/*
 * Builds SDK onboarding flows (welcome and activation screens, OAuth sign-in, passcode and
 * fingerprint store screens, settings download), picks an ordered step list by flow type, and runs
 * it through a FlowManagerService. The result goes back to a FlowResultActionHandler.
 * FlowsServiceConnection hands the bound FlowManagerService to a callback on the main thread, so a
 * caller first binds with it and then passes the service it receives into startFlow. The Context
 * given at construction is shared by every settings helper for string resources and by the
 * configuration providers and OAuth builder.
 */
package com.company.mysapcpsdkproject.logon;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calvera.moh.R;
import com.sap.cloud.mobile.flow.Flow;
import com.sap.cloud.mobile.flow.FlowActionHandler;
import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.oauth.OAuthStep;
import com.sap.cloud.mobile.flow.onboarding.oauth.OAuthStoreStep;
import com.sap.cloud.mobile.flow.onboarding.storemanager.ChangePasscodeStep;
import com.sap.cloud.mobile.flow.onboarding.storemanager.PasscodePolicyStoreStep;
import com.sap.cloud.mobile.flow.onboarding.storemanager.SettingsDownloadStep;
import com.sap.cloud.mobile.flow.onboarding.storemanager.SettingsStoreStep;
import com.sap.cloud.mobile.flow.onboarding.storemanager.StoreManagerStep;
import com.sap.cloud.mobile.flow.onboarding.welcomescreen.WelcomeScreenStep;
import com.sap.cloud.mobile.flow.onboarding.welcomescreen.WelcomeScreenStoreStep;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.DiscoveryServiceConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.FileConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.ManagedConfigurationProvider;
import com.sap.cloud.mobile.onboarding.activation.ActivationSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.EnableFingerprintSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintErrorSettings;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintSettings;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenSettings;
import com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeSettings;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeSettings;

import javax.annotation.Nullable;

class OnboardingFlows {

    /** System property: root URL of the Mobile Services server the sign-in uses (its OAuth2 endpoints). */
    static final String MOBILE_SERVICES_URL_PROPERTY = "moh.mobileservices.url";

    /**
     * Read by getString and by startFlow; a null context makes the first getString call throw
     * NullPointerException.
     */
    private Context context;

    OnboardingFlows(Context context) {
        this.context = context;
    }

    /**
     * Start specified type of onboard flow and report the result to the given handler.
     */
    void startFlow(final Flowtype flowtype, final OnboardingContext onboardingContext,
                   FlowManagerService flowsManagerService,
                   final FlowResultActionHandler flowResultActionHandler) {

        // Every step object is created fresh on each call, whatever the flow type, so no step
        // state carries over from one flow run to the next; steps a type doesn't list are simply
        // left unused.
        WelcomeScreenStep welcomeScreenStep = new WelcomeScreenStep();
        welcomeScreenStep.setApplicationId("YOUR_APPLICATION_ID");
        WelcomeScreenStoreStep welcomeScreenStoreStep = new WelcomeScreenStoreStep();
        // Configuration priority: managed, file, then discovery service.
        ConfigurationProvider[] configurationProviderList = {
                new ManagedConfigurationProvider(context),
                new FileConfigurationProvider(context),
                new DiscoveryServiceConfigurationProvider("YOUR_APPLICATION_ID")
        };
        // The step receives this array as built, so the array's order is the priority order.
        welcomeScreenStep.setProviders(configurationProviderList);

        // Welcome and activation screens
        final LaunchScreenSettings launchscreenSettings = getLaunchScreenSettings();
        // The launch screen settings and the activation settings below both go to the welcome
        // step, not to a separate step.
        welcomeScreenStep.setWelcomeScreenSettings(launchscreenSettings);
        final ActivationSettings activationSettings = getActivationSettings();
        welcomeScreenStep.setActivationScreenSettings(activationSettings);

        OAuthStep oAuthStep = new OAuthStep();
        OAuthStoreStep oAuthStoreStep = new OAuthStoreStep();

        new OAuth2Configuration.Builder();
        // A run points the sign-in at another server (the stand-in on this machine) with this setting.
        String mobileServices = System.getProperty(MOBILE_SERVICES_URL_PROPERTY, "https://mobile-services.example");
        OAuth2Configuration oAuth2Configuration = new OAuth2Configuration
                .Builder(context)
                .clientId("YOUR_CLIENT_ID")
                .responseType("code")
                .authUrl(mobileServices + "/oauth2/api/v1/authorize")
                .tokenUrl(mobileServices + "/oauth2/api/v1/token")
                .redirectUrl(mobileServices)
                .build();
        // The OAuth configuration is attached only to welcomeScreenStep; oAuthStep and
        // oAuthStoreStep get no configuration in this method.
        welcomeScreenStep.setOAuthConfiguration(oAuth2Configuration);


        PasscodePolicyStoreStep passcodePolicyStoreStep = new PasscodePolicyStoreStep();
        StoreManagerStep storeManagerStep = new StoreManagerStep();
        ChangePasscodeStep changePasscodeStep = new ChangePasscodeStep();
        SettingsDownloadStep settingsDownloadStep = new SettingsDownloadStep();
        SettingsStoreStep settingsStoreStep = new SettingsStoreStep();
        // The public field is set directly rather than through a setter.
        settingsDownloadStep.passcodePolicy = null; // use default settings

        // Both helpers get false, so the fingerprint screens show neither a skip button nor a
        // use-passcode reset button.
        storeManagerStep.setFingerprintErrorSettings(getFingerprintErrorSettings(false));
        storeManagerStep.setFingerprintSettings(getFingerprintSettings(false));

        storeManagerStep.setEnterPasscodeSettings(getEnterpasscodeSettings());
        storeManagerStep.setSetPasscodeSettings(getSetpasscodeSettings());
        storeManagerStep.setConfirmPasscodeSettings(getConfirmPasscodeSettings());

        // changePasscodeStep gets fresh default settings objects, not the customized ones given to
        // storeManagerStep, so its screens lack the reset and skip texts set there.
        applyChangePasscodeSettings(changePasscodeStep);



        /* Steps are chosen according to the requested flow type; other types get no steps. */

        Step[] steps = null;

        // The flow is named by the type's string, for example RESTORE gives "restore".
        Flow flow = new Flow(flowtype.getName());
        switch (flowtype) {
            case ONBOARD:
                // In ONBOARD, OAuth runs after the welcome step that carries its configuration,
                // and the three store steps for OAuth, welcome and settings data come after
                // storeManagerStep.
                steps = new Step[]{passcodePolicyStoreStep, welcomeScreenStep, oAuthStep,
                        settingsDownloadStep, storeManagerStep,
                        oAuthStoreStep, welcomeScreenStoreStep, settingsStoreStep};
                break;
            case RESTORE:
                // RESTORE reads saved welcome and settings data before OAuth runs, downloads
                // settings again after OAuth, and ends with changePasscodeStep, which CHANGE also
                // runs.
                steps = new Step[]{passcodePolicyStoreStep, storeManagerStep, welcomeScreenStoreStep,
                        settingsStoreStep, oAuthStep,
                        oAuthStoreStep, settingsDownloadStep, changePasscodeStep};
                break;
            case CHANGE:
                // CHANGE runs changePasscodeStep alone, the only step with a "change" method.
                steps = new Step[]{changePasscodeStep};
                break;
            case RESET:
                // RESET runs no welcome, settings or change-passcode step, and runs
                // passcodePolicyStoreStep last instead of first.
                steps = new Step[]{storeManagerStep, oAuthStep, passcodePolicyStoreStep};
                break;
            // All four current constants have a case, so this branch runs only for a constant
            // added without one; a null flowtype throws NullPointerException at the switch
            // instead.
            default:
                break;
        }
        // A flow type without a case leaves steps null, so setSteps is skipped and the flow runs
        // with whatever steps a new Flow holds by default.
        if (steps != null) {
            flow.setSteps(steps);
        }

        // The outcome reaches the caller only through one of these two callbacks, and both forward
        // to flowResultActionHandler.
        flowsManagerService.execute(flow, onboardingContext, new FlowActionHandler() {
            @Override
            public void onFailure(Throwable t) {
                // Failure always reports false with no context, passing the throwable on.
                t.printStackTrace();
                flowResultActionHandler.onResult(false, null, t);
            }

            @Override
            public void onSuccess(FlowContext flowContext) {
                // The cast assumes the service returns an OnboardingContext; any other FlowContext
                // type throws ClassCastException inside this callback.
                flowResultActionHandler.onResult(true, (OnboardingContext) flowContext, null);
            }
        });
    }


    /**
     * Launch screen Settings
     *
     * @return LaunchScreenSettings
     */
    private LaunchScreenSettings getLaunchScreenSettings() {

        // Demo mode is off, and the title, image and description arrays below each hold a single
        // entry.
        final LaunchScreenSettings launchscreenSettings = new LaunchScreenSettings();
        launchscreenSettings.setDemoAvailable(false);
        launchscreenSettings.setLaunchScreenHeadline(getString(R.string.welcome_screen_headline_label));

        String[] titles = new String[]{"Hajj"};

        int[] appLogoResources = new int[]{
                R.drawable.ic_android_white
        };

        String[] descriptions = new String[]{getString(R.string.welcome_screen_detail_label)};

        launchscreenSettings.setLaunchScreenTitles(titles);
        launchscreenSettings.setLaunchScreenImages(appLogoResources);
        launchscreenSettings.setLaunchScreenDescriptions(descriptions);
        launchscreenSettings.setLaunchScreenPrimaryButton(getString(R.string.welcome_screen_primary_button_label));
        return launchscreenSettings;
    }


    /**
     * fingerprint settings
     *
     * @param showSkipButton : set fallback button availibility
     * @return FingerprintSettings
     */
    private FingerprintSettings getFingerprintSettings(boolean showSkipButton) {

        final FingerprintSettings fingerprintSettings = new FingerprintSettings();
        // With true, the fallback title is set and the button enabled; with false, it is only
        // disabled and the title stays unset.
        if (showSkipButton) {
            fingerprintSettings.setFallbackButtonTitle(getString(R.string.skip_fingerprint));
            fingerprintSettings.setFallbackButtonEnabled(true);
        } else {
            fingerprintSettings.setFallbackButtonEnabled(false);
        }
        return fingerprintSettings;
    }


    /**
     * enterpasscode settings
     *
     * @return EnterPasscodeSettings
     */
    private EnterPasscodeSettings getEnterpasscodeSettings() {

        final EnterPasscodeSettings enterPasscodeSettings = new EnterPasscodeSettings();
        // The max-attempts message uses the max_retries_title string and the credentials message
        // uses max_retries_message, while both the OK and the reset button show reset_app.
        enterPasscodeSettings.setMaxAttemptsReachedMessage(getString(R.string.max_retries_title));
        enterPasscodeSettings.setEnterCredentialsMessage((getString(R.string.max_retries_message)));
        enterPasscodeSettings.setResetEnabled(true);
        enterPasscodeSettings.setOkButtonString(getString(R.string.reset_app));
        enterPasscodeSettings.setResetButtonText(getString(R.string.reset_app));

        return enterPasscodeSettings;
    }


    /**
     * setpasscode settings
     *
     * @return SetPasscodeSettings
     */
    private SetPasscodeSettings getSetpasscodeSettings() {

        final SetPasscodeSettings setPasscodeSettings = new SetPasscodeSettings();
        // Only the skip button text is customized; everything else keeps the defaults of a new
        // SetPasscodeSettings.
        setPasscodeSettings.setSkipButtonText(getString(R.string.skip_passcode));
        return setPasscodeSettings;
    }


    /**
     * confirm passcode settings
     *
     * @return ConfirmPasscodeSettings
     */
    private ConfirmPasscodeSettings getConfirmPasscodeSettings() {

        // No fields are set, so the confirm screen uses the SDK defaults.
        final ConfirmPasscodeSettings confirmPasscodeSettings = new ConfirmPasscodeSettings();
        return confirmPasscodeSettings;
    }


    /**
     * activation settings
     *
     * @return ActivationSettings
     */
    private ActivationSettings getActivationSettings() {

        // The title is a literal string, unlike the launch screen headline, which comes from a
        // resource.
        final ActivationSettings settings = new ActivationSettings();
        settings.setActivationTitle("Hajj");
        return settings;

    }


    /**
     * Fingerprint error settings
     *
     * @param showResetButton whether to show the use-passcode reset button
     * @return FingerprintErrorSettings
     */
    private FingerprintErrorSettings getFingerprintErrorSettings(boolean showResetButton) {

        // With true, reset is enabled and titled use_passcode; with false, it is only disabled and
        // no title is set.
        final FingerprintErrorSettings fingerprintErrorSettings = new FingerprintErrorSettings();
        if (showResetButton) {
            fingerprintErrorSettings.setFingerprintErrorResetEnabled(true);
            fingerprintErrorSettings.setFingerprintErrorResetButtonTitle(getString(R.string.use_passcode));
        } else {
            fingerprintErrorSettings.setFingerprintErrorResetEnabled(false);
        }

        return fingerprintErrorSettings;
    }

    /**
     * Set all settings for change passcode step
     *
     * @param changePasscodeStep step to configure
     */
    private void applyChangePasscodeSettings(ChangePasscodeStep changePasscodeStep) {
        // Each setting is a new default object, so nothing built by this class's other helpers is
        // shared with this step.
        changePasscodeStep.setSetPasscodeSettings(new SetPasscodeSettings());
        changePasscodeStep.setConfirmPasscodeSettings(new ConfirmPasscodeSettings());
        changePasscodeStep.setEnterPasscodeSettings(new EnterPasscodeSettings());
        changePasscodeStep.setFingerprintSettings(new FingerprintSettings());
        changePasscodeStep.setEnableFingerprintSettings(new EnableFingerprintSettings());
        changePasscodeStep.setFingerprintErrorSettings(new FingerprintErrorSettings());
    }

    /**
     * Resolves resource IDs against the stored context; used by every settings helper that shows a
     * string resource.
     */
    private String getString(int resId) {
        return context.getString(resId);
    }


    /**
     * Success gives (true, context, null); failure gives (false, null, throwable).
     */
    interface FlowResultActionHandler {
        void onResult(Boolean result, @Nullable OnboardingContext onboardingContext,
                      @Nullable Throwable t);
    }

    /**
     * Called with the service once binding completes, on the main thread.
     */
    interface FlowManagerServiceConnected {
        void onResult(FlowManagerService flowManagerService);
    }


    /**
     * Pass an instance to a service bind call; the connected service is forwarded to the callback
     * given here.
     */
    static class FlowsServiceConnection implements ServiceConnection {

        private FlowManagerServiceConnected callback;

        public FlowsServiceConnection(FlowManagerServiceConnected callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // May happen on any thread - move to UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The cast holds only for the local binder of FlowManagerService in the same
                // process; any other binder throws ClassCastException.
                FlowManagerService.LocalBinder localBinder = (FlowManagerService.LocalBinder) service;
                FlowManagerService flowsService = localBinder.getService();
                callback.onResult(flowsService);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // May happen on any thread - move to UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
            });
        }
    }

    public enum Flowtype {

        ONBOARD("onboard"), RESTORE("restore"), RESET("reset"), CHANGE("change");

        /**
         * Used by startFlow as the name of the Flow it builds.
         */
        private String name;

        Flowtype(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
