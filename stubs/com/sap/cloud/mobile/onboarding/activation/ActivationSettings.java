// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.activation.ActivationSettings (not served by any
// registry), written from its callers (OnboardingFlows, WelcomeScreenStep, LaunchScreenView, the activation screen):
// the settings of ActivationActivity, passed as intent extras.
package com.sap.cloud.mobile.onboarding.activation;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.OnboardingType;
import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * Which input the activation screen asks for (its {@link OnboardingType}) and its title.
 */
public class ActivationSettings extends Settings {

    static final String KEY_ACTIVATION_TYPE = "activation_type";
    static final String KEY_ACTIVATION_TITLE = "activation_title";

    private OnboardingType activationType = OnboardingType.DISCOVERY_SERVICE_ONBOARDING;
    private String activationTitle;

    public ActivationSettings() {
        super();
    }

    public ActivationSettings(@NonNull Intent intent) {
        super(intent);
        if (intent.hasExtra(KEY_ACTIVATION_TYPE)) {
            activationType = OnboardingType.valueOf(intent.getStringExtra(KEY_ACTIVATION_TYPE));
        }
        activationTitle = intent.getStringExtra(KEY_ACTIVATION_TITLE);
    }

    @Override
    public void saveToIntent(@NonNull Intent intent) {
        super.saveToIntent(intent);
        intent.putExtra(KEY_ACTIVATION_TYPE, activationType.name());
        if (activationTitle != null) intent.putExtra(KEY_ACTIVATION_TITLE, activationTitle);
    }

    public OnboardingType getActivationType() {
        return activationType;
    }

    public void setActivationType(@NonNull OnboardingType activationType) {
        this.activationType = activationType;
    }

    public String getActivationTitle() {
        return activationTitle;
    }

    public void setActivationTitle(String activationTitle) {
        this.activationTitle = activationTitle;
    }
}
