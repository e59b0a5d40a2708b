package com.sap.cloud.mobile.onboarding.launchscreen;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.onboarding.utility.OnboardingType;
import com.sap.cloud.mobile.onboarding.utility.Settings;

import java.util.Arrays;
import java.util.Objects;

/**
 * Collection of settings to specify the behavior of the Welcome screen.
 */

public class LaunchScreenSettings extends Settings {

    /**
     * Default carousel flip interval in milliseconds: 4000 ms shows each page for four seconds. It
     * is also the fallback when the intent carries no interval extra.
     */
    private static final int LAUNCHSCREEN_DEFAULT_ANIMATION_INTERVAL = 4000;

    /**
     * Extra key to choose between different implementations for the welcome screen.
     */
    public static final String KEY_WELCOME_SCREEN_TYPE = "WELCOME_SCREEN_TYPE";

    /**
     * Boolean extra key to show or hide the demo action.
     * <p>
     * In some scenarios a demo mode does not make sense. In this case the value of this key must be set to false, so that the corresponding button is hidden on the welcome screen.
     */
    public static final String KEY_DEMO_AVAILABLE = "demo";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_HEADLINE = "KEY_LAUNCHSCREEN_HEADLINE";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_IMAGES = "KEY_LAUNCHSCREEN_IMAGES";

    /**
     * The value is a string array.
     *
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_TITLES = "KEY_LAUNCHSCREEN_TITLES";

    /**
     * The value is a string array.
     *
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_DESCRIPTIONS = "KEY_LAUNCHSCREEN_DESCRIPTIONS";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_ANIMATION_INTERVAL = "KEY_LAUNCHSCREEN_ANIMATION_INTERVAL";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_PRIMARY_BUTTON = "KEY_LAUNCHSCREEN_PRIMARY_BUTTON";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_BUTTON_DEMO = "KEY_LAUNCHSCREEN_BUTTON_DEMO";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_URL_TERMS_OF_SERVICE = "KEY_LAUNCHSCREEN_URL_TERMS_OF_SERVICE";

    /**
     * @hide
     */
    static final String KEY_LAUNCHSCREEN_URL_PRIVACY = "KEY_LAUNCHSCREEN_URL_PRIVACY";

    private static final boolean DEFAULT_DEMO_MODE = true;

    /**
     * Used when no type is set and the intent has no KEY_WELCOME_SCREEN_TYPE extra.
     */
    private static final OnboardingType DEFAULT_TYPE = OnboardingType.ACTIVATION_MAIL_ONBOARDING;

    /**
     * Never null: it starts at DEFAULT_TYPE, the intent constructor only replaces it with a
     * valueOf result, and the setter rejects null.
     */
    @NonNull
    private OnboardingType welcomeScreenType = DEFAULT_TYPE;

    private boolean demoAvailable = DEFAULT_DEMO_MODE;

    private String launchScreenHeadline;
    private int[] launchScreenImages;
    private String[] launchScreenTitles;
    private String[] launchScreenDescriptions;

    /**
     * A default-constructed instance therefore writes 4000 in saveToIntent, not an unset value.
     */
    private int launchScreenAnimationInterval = LAUNCHSCREEN_DEFAULT_ANIMATION_INTERVAL;
    private String launchScreenPrimaryButton;
    private String launchScreenDemoButton;
    private String launchScreenUrlTermsOfService;
    private String launchScreenUrlPrivacy;


    /**
     * Create instance of undefined Launch Screen Settings.
     */
    public LaunchScreenSettings(){
    }

    /**
     * Create instance for Launch Screen Settings from the extras of the given intent.
     * <p>
     * The sender of the intent and the receiver must agree on the intent extra keys and values, which are
     * contained in the upper area of this class.
     *
     * @param intent Intent containing the settings encoded as intent extras.
     * @see LaunchScreenSettings#saveToIntent(Intent)
     */
    public LaunchScreenSettings(@NonNull Intent intent) {
        // Java requires the super call first, so the base class receives the intent before the
        // null check below runs.
        super(intent);

        Objects.requireNonNull(intent, "Intent was null in LaunchScreenSettings constructor.");

        // A missing extra keeps DEFAULT_TYPE. A present extra must match an OnboardingType
        // constant name exactly, or valueOf throws IllegalArgumentException.
        String stringName = intent.getStringExtra(KEY_WELCOME_SCREEN_TYPE);
        if(stringName != null) {
            welcomeScreenType = OnboardingType.valueOf(stringName);
        }
        // A missing extra means true, so the demo button stays available unless the sender stores
        // false explicitly.
        demoAvailable = intent.getBooleanExtra(KEY_DEMO_AVAILABLE, DEFAULT_DEMO_MODE);

        // A missing extra leaves the field null, and the matching getter then returns null.
        launchScreenHeadline = intent.getStringExtra(KEY_LAUNCHSCREEN_HEADLINE);
        launchScreenImages = intent.getIntArrayExtra(KEY_LAUNCHSCREEN_IMAGES);
        launchScreenTitles = intent.getStringArrayExtra(KEY_LAUNCHSCREEN_TITLES);
        launchScreenDescriptions = intent.getStringArrayExtra(KEY_LAUNCHSCREEN_DESCRIPTIONS);

        // A missing extra falls back to 4000 ms.
        launchScreenAnimationInterval = intent.getIntExtra(KEY_LAUNCHSCREEN_ANIMATION_INTERVAL, LAUNCHSCREEN_DEFAULT_ANIMATION_INTERVAL);
        launchScreenPrimaryButton = intent.getStringExtra(KEY_LAUNCHSCREEN_PRIMARY_BUTTON);
        launchScreenDemoButton = intent.getStringExtra(KEY_LAUNCHSCREEN_BUTTON_DEMO);
        launchScreenUrlTermsOfService = intent.getStringExtra(KEY_LAUNCHSCREEN_URL_TERMS_OF_SERVICE);
        launchScreenUrlPrivacy = intent.getStringExtra(KEY_LAUNCHSCREEN_URL_PRIVACY);
    }

    /**
     * Saves the launch screen related settings into the intent as extra values.
     * <p>
     * These data in the intent later can be processed by the same {@link LaunchScreenSettings#LaunchScreenSettings(Intent)} constructor.
     *
     * @param intent Intent in which extra keys are set.
     */
    @Override
    public void saveToIntent(@NonNull Intent intent) {

        Objects.requireNonNull(intent, "Intent was null in LaunchScreenSettings.saveToIntent");

        super.saveToIntent(intent);

        // The constructor parses this with OnboardingType.valueOf, so the stored string has to be
        // the constant name.
        intent.putExtra(KEY_WELCOME_SCREEN_TYPE, welcomeScreenType.toString());
        // Always written, even when true, so the receiver never depends on the default.
        intent.putExtra(KEY_DEMO_AVAILABLE, demoAvailable);

        // Null fields are skipped rather than stored, and the reading constructor turns an absent
        // key back into null.
        if (launchScreenHeadline != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_HEADLINE, launchScreenHeadline);
        }

        if (launchScreenImages != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_IMAGES, launchScreenImages);
        }

        if (launchScreenTitles != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_TITLES, launchScreenTitles);
        }

        if (launchScreenDescriptions != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_DESCRIPTIONS, launchScreenDescriptions);
        }

        // Zero and negative intervals are not written, so the reader falls back to 4000. For
        // example, an interval of 0 round-trips as 4000.
        if(launchScreenAnimationInterval > 0){
            intent.putExtra(KEY_LAUNCHSCREEN_ANIMATION_INTERVAL, launchScreenAnimationInterval);
        }

        if (launchScreenPrimaryButton != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_PRIMARY_BUTTON, launchScreenPrimaryButton);
        }

        if (launchScreenDemoButton != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_BUTTON_DEMO, launchScreenDemoButton);
        }

        if (launchScreenUrlTermsOfService != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_URL_TERMS_OF_SERVICE, launchScreenUrlTermsOfService);
        }

        if (launchScreenUrlPrivacy != null) {
            intent.putExtra(KEY_LAUNCHSCREEN_URL_PRIVACY, launchScreenUrlPrivacy);
        }
    }

    @NonNull
    public OnboardingType getWelcomeScreenType() {
        return welcomeScreenType;
    }

    /**
     * Throws NullPointerException on null, which keeps getWelcomeScreenType non-null.
     */
    public void setWelcomeScreenType(@NonNull OnboardingType welcomeScreenType) {
        Objects.requireNonNull(welcomeScreenType, "welcome screen type cannot be null");
        this.welcomeScreenType = welcomeScreenType;
    }

    public boolean isDemoAvailable() {
        return demoAvailable;
    }

    public void setDemoAvailable(boolean demoAvailable){
        this.demoAvailable = demoAvailable;
    }

    /**
     * Get launch screen headline.
     * @return launch screen headline
     */
    public String getLaunchScreenHeadline(){
        return launchScreenHeadline;
    }

    /**
     * Set launch screen headline.
     * @param launchScreenHeadline launch screen headline
     */
    public void setLaunchScreenHeadline(String launchScreenHeadline){
        this.launchScreenHeadline = launchScreenHeadline;
    }

    @Nullable
    public int[] getLaunchScreenImages(){
        // Returns a copy so callers cannot change the stored array. The setter keeps the caller's
        // array as given, so later changes to that array do show through.
        return launchScreenImages !=null ? Arrays.copyOf(launchScreenImages, launchScreenImages.length) : null;
    }

    public void setLaunchScreenImages(int[] launchScreenImages){
        this.launchScreenImages = launchScreenImages;
    }

    @Nullable
    public String[] getLaunchScreenTitles(){
        // Returns a copy, as for the images, and null when nothing was set.
        return launchScreenTitles !=null ? Arrays.copyOf(launchScreenTitles, launchScreenTitles.length) : null;
    }

    public void setLaunchScreenTitles(String[] launchScreenTitles){
        this.launchScreenTitles = launchScreenTitles;
    }

    @Nullable
    public String[] getLaunchScreenDescriptions(){
        // Returns a copy, as for the images, and null when nothing was set.
        return launchScreenDescriptions !=null ? Arrays.copyOf(launchScreenDescriptions, launchScreenDescriptions.length) : null;
    }

    public void setLaunchScreenDescriptions(String[] launchScreenDescriptions){
        this.launchScreenDescriptions = launchScreenDescriptions;
    }

    /**
     * Get time interval between showing of carousel views.
     * @return time interval in milliseconds
     */
    public int getLaunchScreenAnimationInterval() {
        return launchScreenAnimationInterval;
    }

    /**
     * Set time interval between showing of carousel views.
     * @param launchScreenAnimationInterval time interval in milliseconds
     */
    public void setLaunchScreenAnimationInterval(int launchScreenAnimationInterval) {
        this.launchScreenAnimationInterval = launchScreenAnimationInterval;
    }

    /**
     * Get launch screen primary button label
     * @return primary button label
     */
    public String getLaunchScreenPrimaryButton() {
        return launchScreenPrimaryButton;
    }

    /**
     * Set launch screen primary button label
     * @param launchScreenPrimaryButton primary button label
     */
    public void setLaunchScreenPrimaryButton(String launchScreenPrimaryButton) {
        this.launchScreenPrimaryButton = launchScreenPrimaryButton;
    }

    /**
     * Get launch screen demo button label
     * @return demo button label
     */
    public String getLaunchScreenDemoButton() {
        return launchScreenDemoButton;
    }

    /**
     * Set launch screen demo button label
     * @param launchScreenDemoButton demo button label
     */
    public void setLaunchScreenDemoButton(String launchScreenDemoButton) {
        this.launchScreenDemoButton = launchScreenDemoButton;
    }

    /**
     * Get Url to Terms of Service
     * @return Url of Terms of Service
     */
    public String getLaunchScreenUrlTermsOfService() {
        return launchScreenUrlTermsOfService;
    }

    public void setLaunchScreenUrlTermsOfService(String launchScreenUrlTermsOfService) {
        this.launchScreenUrlTermsOfService = launchScreenUrlTermsOfService;
    }

    /**
     * Get Url to Privacy Policy
     * @return Url of Privacy Policy
     */
    public String getLaunchScreenUrlPrivacy() {
        return launchScreenUrlPrivacy;
    }

    public void setLaunchScreenUrlPrivacy(String launchScreenUrlPrivacy) {
        this.launchScreenUrlPrivacy = launchScreenUrlPrivacy;
    }
}
