package com.sap.cloud.mobile.flow.onboarding;

import android.content.Context;

import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.onboarding.logger.FlowsLoggerImpl;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActionHandler;

import java.util.Arrays;

import okhttp3.OkHttpClient;

/**
 * Onboarding Context of implementation of FlowContext,  Provides convenient methods to obtain various
 * parameters used in creating different kind of application connection and authentication.
 */

public class OnboardingContext implements FlowContext {

  /**
   * Holds a private copy of the caller's passcode; cleared and set to null the first time
   * getPasscode is called.
   */
  private char[] passcode;
  private Context context;
  private SecureStore applicationStore;
  private SecureStore passcodePolicyStore;
  private OkHttpClient okHttpClient;
  private BasicAuthStepStore basicAuthCredentialStore;
  private OAuthStepStore oAuthStepStore;
  private OnboardingParameters onboardingParameters;
  private String registrationConnectionId;
  private Authenticator authenticator;
  private ClientPolicy policy;
  private FlowsLoggerImpl logger;
  private FlowPresentationActionHandler flowPresentationActionHandler;
  /**
   * Defaults to true until setOnboardingParametersInApplicationStore says otherwise.
   */
  private boolean isOnboardingParametersInApplicationStore = true;
  /**
   * Defaults to false.
   */
  private boolean isPolicyChanged;

  /**
   * Gets the FlowPresentationActionHandler for the flow
   *
   * @return FlowPresentationActionHandler for the current flow
   */
  public FlowPresentationActionHandler getFlowPresenationActionHandler() {
    // This and the other plain getters return the field as set, or null if it was never set.
    return flowPresentationActionHandler;
  }


  /**
   * Sets the FlowPresentationActionHandler for the flow
   *
   * @param flowPresentationActionHandler FlowPresentationActionHandler can be used to control the presentation of
   *                                      StepViews.
   */
  public void setFlowPresentationActionHandler(FlowPresentationActionHandler flowPresentationActionHandler) {
    this.flowPresentationActionHandler = flowPresentationActionHandler;
  }


  /**
   * Gets the Current Context
   *
   * @return Context
   */
  public Context getContext() {
    return context;
  }

  /**
   * Sets the Current Context
   * @param context current context in which the flow is runs
   */
  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Gets the secure store used for application data
   *
   * @return SecureStore containing the application  store.
   */
  public SecureStore getApplicationStore() {
    return applicationStore;
  }

  /**
   * Sets secure store used for application data
   *
   * @param applicationStore Secure store containing the application data.
   */
  public void setApplicationStore(SecureStore applicationStore) {
    this.applicationStore = applicationStore;
  }

  /**
   * Gets the secure store used for passcode policy.
   *
   * @return SecureStore containing the passcode policy data.
   */
  public SecureStore getPasscodePolicyStore() {
    return passcodePolicyStore;
  }

  /**
   * Sets the secure store used for passcode policy.
   *
   * @param passcodePolicyStore Secure store containing the passcode policy data.
   */
  public void setPasscodePolicyStore(SecureStore passcodePolicyStore) {
    this.passcodePolicyStore = passcodePolicyStore;
  }

  /**
   * Gets the HTTPClient used to communicate with the backend server.
   *
   * @return The OkHttpClient used to communicate with the backend server.
   */
  public OkHttpClient getOkHttpClient() {
    return okHttpClient;

  }

  /**
   * Sets the HTTPClient used to communicate with the backend server.
   *
   * @param okHttpClient HttpClient used to communicate with the backend server.
   */
  public void setOkHttpClient(OkHttpClient okHttpClient) {

    this.okHttpClient = okHttpClient;
  }

  /**
   * Gets the BasicAuth credentials store.
   *
   * @return The BasicAuthCredential store used create basic authentication application.
   */
  public BasicAuthStepStore getBasicAuthCredentialStore() {
    return basicAuthCredentialStore;
  }

  /**
   * Sets BasicAuth credential store
   */
  public void setBasicAuthCredentialStore(BasicAuthStepStore store) {
    basicAuthCredentialStore = store;
  }

  /**
   * Gets the OAuth2 store used to refresh, access tokens
   *
   * @return The oAuthStepStore that can be used to create OAuth2 token.
   */
  public OAuthStepStore getOAuthStepStore() {
    return oAuthStepStore;
  }

  /**
   * Sets the OAuth2 store
   */
  public void setOAuthStepStore(OAuthStepStore oAuthStepStore) {
    this.oAuthStepStore = oAuthStepStore;
  }

  /**
   * Gets the OnboardingParameters.
   *
   * @return OnboardingParameters contain serviceUrl, AppId and other data.
   */
  public OnboardingParameters getOnboardingParameters() {
    return onboardingParameters;
  }

  /**
   * Sets the OnboardingParameters.
   */

  public void setOnboardingParameters(OnboardingParameters onboardingParameters) {
    this.onboardingParameters = onboardingParameters;
  }

  /**
   * Get the registration connection id.
   *
   * @return The connection id for the registration.
   */

  public String getRegistrationConnectionId() {
    return registrationConnectionId;
  }

  /**
   * Set the registration connection id
   */
  public void setRegistrationConnectionId(String registrationConnectionId) {
    this.registrationConnectionId = registrationConnectionId;
  }

  /**
   * Sets the ClientPolicy to be used to populate passcode options.
   *
   * @param policy Policy obtained from the server.
   */

  public void setPolicy(ClientPolicy policy) {
    this.policy = policy;
  }

  /**
   * Gets the ClientPolicy to be used to populate passcode options.
   *
   * @return ClientPolicy obtained from the server.
   */
  public ClientPolicy getPolicy() {
    return policy;
  }

  /**
   * Gets a copy of the passcode and clears the stored one.
   *
   * @return A copy of the passcode, or null if none is set.
   */

  public char[] getPasscode() {
    try {
      // The copy is made before the finally block runs, so the caller gets the passcode even
      // though the stored array is wiped right after.
      return passcode == null ? null : Arrays.copyOf(passcode, passcode.length);
    } finally {

      if (passcode != null) {
        // Overwrites the stored characters before the reference is dropped, so the passcode does
        // not stay readable in this array; a second call returns null.
        Arrays.fill(passcode, ' ');
        // Later calls return null until setPasscode is called again.
        passcode = null;
      }
    }

  }

  /**
   * Sets the passcode
   *
   * @param passcode The passcode; a copy is stored.
   */

  public void setPasscode(char[] passcode) {
    // A null passcode throws NullPointerException here. Storing a copy lets the caller wipe its
    // own array without affecting this one.
    this.passcode = Arrays.copyOf(passcode, passcode.length);
  }

  /**
   * Gets the isPolicyChanged
   *
   * @return Returns if the passcode policy has been changed.
   */

  public boolean isPolicyChanged() {
    return isPolicyChanged;
  }

  /**
   * Sets the isPolicyChanged
   */

  public void setPolicyChanged(boolean policyChanged) {
    isPolicyChanged = policyChanged;
  }

  /**
   * Sets the flowsLogger
   *
   * @param logger Sets the FlowsLogger
   */

  public void setFlowsLogger(FlowsLoggerImpl logger) {
    this.logger = logger;
  }

  /**
   * Gets the FlowsLogger, or a new one if none is set
   *
   * @return FlowsLoggerImpl
   */
  public FlowsLoggerImpl getFlowsLogger() {
    // When no logger is set, every call returns a different new instance, so nothing set on one
    // returned logger carries over to the next call.
    return logger == null ? new FlowsLoggerImpl() : logger;
  }

  /**
   * Sets the Authenticator
   *
   * @param authenticator Authenticator
   */
  public void setAuthenticator(Authenticator authenticator) {
    this.authenticator = authenticator;
  }

  /**
   * Gets the Authenticator
   * @return Authenticator
   */
  public Authenticator getAuthenticator() {
    return authenticator;
  }


  /**
   * Sets the isOnboardingParametersInApplicationStore, to indicate if the OnBoarding Parameters is in Application
   * secure store.
   *
   * @param onboardingParametersInApplicationStore True, if Onboarding parameters is in  Application secure store.
   *                                               false, if Onboarding Parameters is not inapplication secure store .
   */
  public void setOnboardingParametersInApplicationStore(boolean onboardingParametersInApplicationStore) {
    isOnboardingParametersInApplicationStore = onboardingParametersInApplicationStore;
  }


  /**
   * Gets the value isOnboardingParametersInApplicationStore, which flag determines if the Onboarding prarmeters is in
   * the application secure store.
   *
   * @return True, if OnboardingParameters is  in the application secure store, false otherwise.
   */
  public boolean isOnboardingParametersInApplicationStore() {
    return isOnboardingParametersInApplicationStore;
  }


}
