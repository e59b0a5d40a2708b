/*
 * Three flow steps link OAuth token storage to the application's secure store. Each step casts the
 * flow context to OnboardingContext and reports failures through the action handler's onFailure
 * instead of throwing: a ClassCastException, a missing store, a closed store or a
 * SecureStoreException. "onboard" and "restore" both point the OAuth step store at the open
 * application store. "restore" then also checks that a token can be read back under the backend's
 * connection URL. "reset" needs only the OAuth step store and deletes the token kept under that
 * URL.
 */
package com.sap.cloud.mobile.flow.onboarding.oauth;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.OAuthStepStore;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.SecureStore;
import com.sap.cloud.mobile.flow.onboarding.SecureStoreException;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;

/**
 * OAuth store step prepares OAuth token storing in SecureStore.
 */
public class OAuthStoreStep implements Step {
    OAuthHelper helper = new OAuthHelper();

    /**
     * Prepare to store OAuth token into the SecureStore.
     *
     * @param flowContext   flow context object
     * @param actionHandler action handler object
     */
    @StepName("onboard")
    public void storeOAuthCredentials(FlowContext flowContext, StepActionHandler actionHandler) {
        try {
            // The cast comes first, so a context of another type ends in the catch at the bottom
            // before any store is touched.
            OnboardingContext onboardingContext = (OnboardingContext) flowContext;
            // Both stores are required. When both are null, the "No application store" message is
            // reported because that branch is tested first.
            if (onboardingContext.getApplicationStore() != null && onboardingContext.getOAuthStepStore() != null) {
                OAuthStepStore oAuthStepStore = onboardingContext.getOAuthStepStore();
                SecureStore secureStore = onboardingContext.getApplicationStore();
                // Tokens are only routed into an open store. A closed one is reported as an
                // IllegalStateException and the OAuth store is left unchanged.
                if (secureStore.isOpen()) {
                    try {
                        // Use the application store for OAuth tokens
                        oAuthStepStore.setSecureStore(secureStore);
                        // Success is signalled only after setSecureStore returned without a
                        // SecureStoreException.
                        actionHandler.onSuccess(flowContext);
                    } catch (SecureStoreException e) {
                        actionHandler.onFailure(e);
                    }
                } else {
                    actionHandler.onFailure(new IllegalStateException("Application store closed"));
                }
            } else if (onboardingContext.getApplicationStore() == null) {
                actionHandler.onFailure(new IllegalArgumentException("No application store"));
            } else {
                actionHandler.onFailure(new IllegalArgumentException("No OAuth store"));
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    @StepName("restore")
    public void restoreOAuthCredentials(FlowContext flowContext, StepActionHandler actionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) flowContext;
            if (onboardingContext.getApplicationStore() != null && onboardingContext.getOAuthStepStore() != null) {
                OAuth2Configuration oauth2Config = onboardingContext.getOnboardingParameters().getOAuth2Configuration();
                // The configuration must exist and carry non-empty token and redirect URLs.
                // Otherwise the step reports an invalid configuration before any store is touched.
                if (oauth2Config != null && !oauth2Config.getTokenUrl().isEmpty() && !oauth2Config.getRedirectUrl().isEmpty()) {
                    OAuthStepStore oAuthStepStore = onboardingContext.getOAuthStepStore();
                    SecureStore secureStore = onboardingContext.getApplicationStore();
                    if (secureStore.isOpen()) {
                        try {
                            // Use the application store for OAuth tokens
                            oAuthStepStore.setSecureStore(secureStore);
                            // retrieve token in order to see if SecureStore really works.
                            String tokenUrl = String.format("%s/odata/applications/v4/%s/Connections",
                                    onboardingContext.getOnboardingParameters().getSettingsParameters().getBackendUrl(),
                                    onboardingContext.getOnboardingParameters().getSettingsParameters().getApplicationId());
                            // The key is backendUrl + "/odata/applications/v4/" + applicationId +
                            // "/Connections". A null token counts as a failed restore, even though
                            // the store was already attached to the OAuth step store above.
                            if (oAuthStepStore.getToken(tokenUrl) == null) {
                                    actionHandler.onFailure(new IllegalArgumentException("Failed to restore OAuth token"));
                            } else {
                                actionHandler.onSuccess(onboardingContext);
                            }
                        } catch (SecureStoreException e) {
                            actionHandler.onFailure(e);
                        }
                    } else {
                        actionHandler.onFailure(new IllegalStateException("Application store closed"));
                    }
                } else {
                    actionHandler.onFailure(new IllegalArgumentException("Invalid OAuth configuration"));
                }
            } else if (onboardingContext.getApplicationStore() == null) {
                actionHandler.onFailure(new IllegalArgumentException("No application store"));
            } else {
                actionHandler.onFailure(new IllegalArgumentException("No OAuth store"));
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    @StepName("reset")
    public void deleteOAuthCredentials(FlowContext flowContext, StepActionHandler actionHandler) {
        try {
            OnboardingContext onboardingContext = (OnboardingContext) flowContext;
            // Unlike the other two steps, reset does not look at the application store at all.
            if (onboardingContext.getOAuthStepStore() != null) {
                OAuth2Configuration oauth2Config = onboardingContext.getOnboardingParameters().getOAuth2Configuration();
                if (oauth2Config != null && !oauth2Config.getTokenUrl().isEmpty() && !oauth2Config.getRedirectUrl().isEmpty()) {
                    String tokenUrl = String.format("%s/odata/applications/v4/%s/Connections",
                            onboardingContext.getOnboardingParameters().getSettingsParameters().getBackendUrl(),
                            onboardingContext.getOnboardingParameters().getSettingsParameters().getApplicationId()).replaceAll("(?<!(http:|https:))[//]+", "/");
                    onboardingContext.getOAuthStepStore().deleteToken(tokenUrl);
                    // Success is reported once deleteToken returns, and nothing it returns is
                    // checked here.
                    actionHandler.onSuccess(onboardingContext);
                } else {
                    actionHandler.onFailure(new IllegalArgumentException("Invalid OAuth configuration"));
                }
            } else {
                actionHandler.onFailure(new IllegalArgumentException("OAuth step store is missing!"));
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }
}
