/*
 * Runs the onboarding step that shows a welcome screen, drives a configuration loader until it
 * yields a service URL, and reports the outcome to the flow. executeOnboard presents the screen;
 * the welcome screen handler later calls startConfigurationLoader, and the loader reports back
 * through promptForProviderInput, setResult, onSuccess or onFailed. When input is needed, either
 * an activation activity is started on the main thread or a waiting QR code reader handler is
 * woken; answers return through onActivityResult or onQrCodeResult. processResult wakes the
 * welcome screen handler with a result code and intent, which the handler from
 * getResultActionHandler turns into OnboardingParameters or a failure. CONFIG_STATE and the QR
 * code fields are shared by all these callbacks.
 */
package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.AsyncResultStep;
import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerException;
import com.sap.cloud.mobile.flow.ResultActionHandler;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.StepName;
import com.sap.cloud.mobile.flow.onboarding.OnboardingContext;
import com.sap.cloud.mobile.flow.onboarding.OnboardingParameters;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationContext;
import com.sap.cloud.mobile.foundation.authentication.OAuth2Configuration;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.ProviderIdentifier;
import com.sap.cloud.mobile.foundation.configurationprovider.ProviderInputs;
import com.sap.cloud.mobile.foundation.configurationprovider.UserInputs;
import com.sap.cloud.mobile.onboarding.activation.ActivationActivity;
import com.sap.cloud.mobile.onboarding.activation.ActivationSettings;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenActivity;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenSettings;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeConfirmSettings;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class WelcomeScreenStep implements AsyncResultStep {
    private ConfigurationLoaderInputProcessor configurationLoaderInputProcessor;

    /**
     * Holds the loader's progress and its last JSON result, starting at INITIALIZING. NEEDS_INPUT
     * is set only while activation input is awaited, and onActivityResult uses it to decide
     * whether a cancel goes to the loader or ends the step.
     */
    static class ConfigurationState {
        enum State {INITIALIZING, NEEDS_INPUT, FAILED_CONFIGURATION, SUCCESSFUL_CONFIGURATION}

        public void setState(State state) {
            this.state = state;
        }

        public State getState() {
            return state;
        }

        private State state = State.INITIALIZING;

        public void setResult(JSONObject result) {
            this.result = result;
        }

        public JSONObject getResult() {
            return result;
        }

        private JSONObject result;
    }

    private final ConfigurationState CONFIG_STATE = new ConfigurationState();

    /**
     * Hands empty inputs to the current input processor so a loader waiting for input can
     * continue, then marks the configuration failed; the exception argument is not read.
     */
    void stopConfigurationLoader(InterruptedException e) {
        configurationLoaderInputProcessor.processRequestedInputs(new UserInputs());
        CONFIG_STATE.setState(ConfigurationState.State.FAILED_CONFIGURATION);
    }

    private WelcomeScreenActionHandlerImpl welcomeScreenActionHandler;
    /**
     * Request code for the activation activity started in promptForProviderInput; onActivityResult
     * ignores results with any other code.
     */
    static final int INPUT_REQUEST = 10010;
    private Fragment fragment;

    public static final String DISCOVERY_SVC_EMAIL = "eMailAddress";
    final static String SERVICE_URL_FORMAT = "%s://%s:%s/";
    private String welcomeScreenClass = LaunchScreenActivity.class.getName();

    private LaunchScreenSettings welcomeScreenSettings;
    private ActivationSettings activationSettings;
    private QRCodeReaderSettings qrCodeReaderSettings;
    private QRCodeConfirmSettings qrCodeConfirmSettings;

    private OnboardingParameters onboardingParameters = new OnboardingParameters();

    final static String KEY_DISC_SVC_DFLT_PROTOCOL = "protocol";
    final static String KEY_DISC_SVC_DFLT_HOST = "host";
    final static String KEY_DISC_SVC_DFLT_PORT = "port";
    final static String KEY_SERVICE_URL = "ServiceUrl";
    /**
     * Intent extra key that carries the service URL from processResult to onResult; it differs
     * from KEY_SERVICE_URL, which is the key read from the loader's JSON.
     */
    final static String KEY_SERVICEURL = "KEY_SERVICE_URL";
    final static String KEY_EXCEPTION = "KEY_EXCEPTION";


    private OnboardingContext context;

    private StepActionHandler stepActionHandler;

    /**
     * Request code passed to present when showing the welcome screen.
     */
    public static final int WELCOME = 11000;
    /**
     * These two codes differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so onResult can
     * tell a JSON error and a loader error apart from success and cancel.
     */
    final static int RESULT_JSON_EXCEPTION = 100;
    final static int RESULT_CONFIGLOADER_COMPLETE_ERROR_EXCEPTION = 101;
    private ConfigurationProvider[] providers;

    /**
     * Keeps the context and action handler for the later callbacks, fills in default settings only
     * where the setters left none, and always forces the standard onboarding type. The step does
     * not finish here: success or failure is reported later through the result handler. A missing
     * presentation handler or a context that is not an OnboardingContext fails at once.
     */
    @StepName("onboard")
    public void executeOnboard(FlowContext context, StepActionHandler actionHandler) {

        try {
            this.context = (OnboardingContext) context;
            this.stepActionHandler = actionHandler;
            if (this.context.getFlowPresenationActionHandler() == null) {
                actionHandler.onFailure(new IllegalArgumentException("flowPresentationActionHandler expected"));
            } else {
                if (welcomeScreenSettings == null) {
                    welcomeScreenSettings = new LaunchScreenSettings();
                }
                welcomeScreenSettings.setWelcomeScreenType(OnboardingType.STANDARD_ONBOARDING);
                if (welcomeScreenSettings.getActionHandler() == null) {
                    // Only a default: a handler class already named in the settings is kept.
                    welcomeScreenSettings.setActionHandler("com.sap.cloud.mobile.flow.onboarding.welcomescreen.WelcomeScreenActionHandlerImpl");
                }
                if (activationSettings == null) {
                    activationSettings = new ActivationSettings();
                }
                if (qrCodeReaderSettings == null) {
                    qrCodeReaderSettings = new QRCodeReaderSettings();
                }
                if (qrCodeReaderSettings.getQrCodeReaderActionHandler() == null) {
                    qrCodeReaderSettings.setQrCodeReaderActionHandler("com.sap.cloud.mobile.flow.onboarding.welcomescreen.QRCodeReaderActionHandlerImpl");
                }
                if (qrCodeConfirmSettings == null) {
                    qrCodeConfirmSettings = new QRCodeConfirmSettings();
                }
                this.context.getFlowPresenationActionHandler().present(WELCOME, welcomeScreenClass, welcomeScreenSettings, activationSettings, qrCodeReaderSettings, qrCodeConfirmSettings);
            }
        } catch (ClassCastException e) {
            actionHandler.onFailure(e);
        }
    }

    public void setWelcomeScreenSettings(LaunchScreenSettings welcomeScreenSettings) {
        this.welcomeScreenSettings = welcomeScreenSettings;
    }

    public void setActivationScreenSettings(ActivationSettings activationSettings) {
        this.activationSettings = activationSettings;
    }

    public void setQrCodeReaderSettings(QRCodeReaderSettings qrCodeReaderSettings) {
        this.qrCodeReaderSettings = qrCodeReaderSettings;
    }

    public void setQrCodeConfirmSettings(QRCodeConfirmSettings qrCodeConfirmSettings) {
        this.qrCodeConfirmSettings = qrCodeConfirmSettings;
    }

    public void setWelcomeScreenClass(String welcomeScreenClass) {
        this.welcomeScreenClass = welcomeScreenClass;
    }

    public void setProviders(ConfigurationProvider[] providers) {
        // The array is cloned, so later changes to the caller's array do not reach the step; a
        // null argument throws NullPointerException.
        this.providers = providers.clone();
    }

    ConfigurationProvider[] getProviders() { return providers; }

    public OnboardingContext getContext() {
        return context;
    }

    /**
     * Maps the presented screen's result code to the step's outcome. RESULT_OK reads the URL extra
     * and builds the shared onboardingParameters, so application id, version, OAuth configuration
     * and device id must be set before this runs; a bad URL fails the step. The two custom codes
     * become failures, and any other code, including RESULT_CANCELED, is treated as a cancel.
     */
    @Override
    public com.sap.cloud.mobile.flow.ResultActionHandler getResultActionHandler() {

        return new com.sap.cloud.mobile.flow.ResultActionHandler() {

            @Override
            public void onResult(FlowContext context) {
                FlowPresentationContext flowPresentationContext = (FlowPresentationContext) context;
                if (flowPresentationContext.getResultCode() == Activity.RESULT_OK) {
                    String serviceURL = flowPresentationContext.getData().getStringExtra(KEY_SERVICEURL);
                    try {
                        onboardingParameters.setUrl(serviceURL);
                        onboardingParameters.build();
                        WelcomeScreenStep.this.context.setOnboardingParameters(onboardingParameters);
                        stepActionHandler.onSuccess(WelcomeScreenStep.this.context);
                    } catch (MalformedURLException e) {
                        stepActionHandler.onFailure(new FlowManagerException(e, context));
                    }
                } else if (flowPresentationContext.getResultCode() == RESULT_JSON_EXCEPTION) {
                    // processResult stored the JSONException under KEY_EXCEPTION before sending
                    // this code.
                    stepActionHandler.onFailure(new FlowManagerException((Exception) flowPresentationContext.getData().getSerializableExtra(KEY_EXCEPTION), context));
                } else if (flowPresentationContext.getResultCode() == RESULT_CONFIGLOADER_COMPLETE_ERROR_EXCEPTION) {
                    stepActionHandler.onFailure(new FlowManagerException("config_loader_complete_error", WelcomeScreenStep.this.context));
                } else {
                    stepActionHandler.onFailure(new FlowManagerException("Welcome Screen cancelled", context));
                }
            }
        };
    }

    public void setApplicationId(String applicationId) {
        this.onboardingParameters.setApplicationId(applicationId);
    }

    public void setApplicationVersion(String applicationVersion) {
        this.onboardingParameters.setApplicationVersion(applicationVersion);
    }

    public void setOAuthConfiguration(OAuth2Configuration oAuthConfiguration) {
        this.onboardingParameters.setOAuth2Configuration(oAuthConfiguration);
    }

    public void setDeviceId(String deviceId) {
        this.onboardingParameters.setDeviceId(deviceId);
    }

    String getApplicationId() {
        return onboardingParameters.getApplicationId();
    }

    /**
     * Must run before any loader callback, because promptForProviderInput needs the fragment and
     * processResult and onFailed need the welcome screen handler.
     */
    void startConfigurationLoader(WelcomeScreenActionHandlerImpl actionHandler, Fragment fragment) {
        this.fragment = fragment;
        welcomeScreenActionHandler = actionHandler;
        restartConfigurationLoader(welcomeScreenActionHandler);
    }

    /**
     * Replaces the input processor with a fresh loader from the handler, so every later
     * processRequestedInputs call goes to the new loader.
     */
    private void restartConfigurationLoader(WelcomeScreenActionHandlerImpl actionHandler) {
        configurationLoaderInputProcessor = actionHandler.getConfigurationLoader(this);
        configurationLoaderInputProcessor.loadConfiguration();
    }

    /**
     * With a QR code reader handler recorded, the reader is woken with true and the result is
     * processed later, when the activation screen returns RESULT_OK to onActivityResult; otherwise
     * the result is sent at once.
     */
    void onSuccess() {
        CONFIG_STATE.setState(ConfigurationState.State.SUCCESSFUL_CONFIGURATION);
        if (qrCodeReaderActionHandler == null) {
            processResult();
        } else {
            qrCodeReaderActionHandler.wakeActionHandler(true);
        }
    }

    /**
     * Needs the JSON stored by setResult. It builds the service URL and wakes the welcome screen
     * handler with RESULT_OK and the URL, or with RESULT_JSON_EXCEPTION and the exception when a
     * needed key is missing.
     */
    private void processResult() {
        JSONObject result = CONFIG_STATE.getResult();
        int resultCode;
        Intent returnIntent = provideIntent();
        try {
            String serviceUrl = result.has(KEY_SERVICE_URL) ? result.getString(KEY_SERVICE_URL) : String.format(SERVICE_URL_FORMAT,
                    result.getString(KEY_DISC_SVC_DFLT_PROTOCOL),
                    result.getString(KEY_DISC_SVC_DFLT_HOST),
                    result.getString(KEY_DISC_SVC_DFLT_PORT));
            resultCode = Activity.RESULT_OK;
            returnIntent.putExtra(KEY_SERVICEURL, serviceUrl);
        } catch (JSONException e) {
            resultCode = RESULT_JSON_EXCEPTION;
            returnIntent.putExtra(KEY_EXCEPTION, e);
        }

        welcomeScreenActionHandler.wakeActionHandler(resultCode, returnIntent);
    }

    void onFailed() {
        CONFIG_STATE.setState(ConfigurationState.State.FAILED_CONFIGURATION);
        // No intent is sent; onResult turns this code into the config_loader_complete_error
        // failure.
        welcomeScreenActionHandler.wakeActionHandler(RESULT_CONFIGLOADER_COMPLETE_ERROR_EXCEPTION, null);
    }

    /**
     * Returns true only for a non-OK result with INPUT_REQUEST; a RESULT_OK or a foreign request
     * code returns false.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean onActivityResultStatus = false;

        if (requestCode == INPUT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (qrCodeReaderActionHandler == null) { //Result from ActivationScreen
                    UserInputs userInputs = new UserInputs();
                    //Check for discovery service inputs
                    if (data.hasExtra(DISCOVERY_SVC_EMAIL)) {
                        ProviderInputs providerInputs = new ProviderInputs();
                        providerInputs.addInput("email_address", data.getStringExtra(DISCOVERY_SVC_EMAIL));
                        userInputs.addProvider(ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER, providerInputs);
                    }
                    configurationLoaderInputProcessor.processRequestedInputs(userInputs);
                } else {  //Result from ActivationScreen after QR code data processed
                    processResult();// Exit after providing service url from QR code when running in activation
                }
            } else { //Cancel or error: hand empty inputs to a waiting loader, otherwise report cancellation
                // A loader waiting in NEEDS_INPUT is unblocked with empty inputs; otherwise the
                // welcome screen handler receives a cancel, which onResult reports as a cancelled
                // screen.
                if (CONFIG_STATE.getState().equals(ConfigurationState.State.NEEDS_INPUT)) {
                    configurationLoaderInputProcessor.processRequestedInputs(new UserInputs());
                } else {
                    welcomeScreenActionHandler.wakeActionHandler(Activity.RESULT_CANCELED, null);
                }
                onActivityResultStatus = true;
            }
        }
        return onActivityResultStatus;
    }

    /**
     * Called when the loader needs user input. Without a QR code reader handler it marks
     * NEEDS_INPUT and starts the activation activity; the launch is posted to the main looper
     * because starting an activity is UI work and the caller may be on another thread. The
     * activation and QR settings are copied from the hosting activity's intent, with the given
     * type and this package's activation handler applied. With a QR code reader handler, the
     * reader is woken with false instead.
     */
    void promptForProviderInput(OnboardingType type) {
        if (qrCodeReaderActionHandler == null) {
            CONFIG_STATE.setState(ConfigurationState.State.NEEDS_INPUT);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Intent activationIntent = new Intent(fragment.getActivity(), ActivationActivity.class);
                    ActivationSettings activationSettings = new ActivationSettings(fragment.getActivity().getIntent());
                    activationSettings.setActivationType(type);
                    activationSettings.setActionHandler("com.sap.cloud.mobile.flow.onboarding.welcomescreen.ActivationScreenActionHandlerImpl");
                    QRCodeReaderSettings qrCodeReaderSettings = new QRCodeReaderSettings(fragment.getActivity().getIntent());
                    qrCodeReaderSettings.saveToIntent(activationIntent);
                    activationSettings.saveToIntent(activationIntent);
                    fragment.getActivity().startActivityForResult(activationIntent, INPUT_REQUEST);
                }
            });



        } else { //Activation Screen running with QR code reader
            qrCodeReaderActionHandler.wakeActionHandler(false);
        }
    }

    /**
     * Stores the loader's JSON for processResult to read.
     */
    void setResult(JSONObject result) {
        CONFIG_STATE.setResult(result);
    }

    QRCodeReaderActionHandlerImpl qrCodeReaderActionHandler;
    String barcodeData;

    /**
     * First offers the QR code JSON to the current loader; if that processor does not accept it, a
     * new loader is started and the barcode data is kept in the field.
     */
    void onQrCodeResult(String barcodeData, QRCodeReaderActionHandlerImpl actionHandler) {
        qrCodeReaderActionHandler = actionHandler;
        if (!provideInputToConfigurationLoader(barcodeData)) {
            restartConfigurationLoader(welcomeScreenActionHandler);
            this.barcodeData = barcodeData;
        }
    }

    /**
     * Wraps the text as JSON configuration provider input under "json_data" and returns whatever
     * the input processor reports.
     */
    boolean provideInputToConfigurationLoader(String jsonData) {
        UserInputs userInputs = new UserInputs();
        ProviderInputs providerInputs = new ProviderInputs();
        providerInputs.addInput("json_data", jsonData);
        userInputs.addProvider(ProviderIdentifier.JSON_CONFIGURATION_PROVIDER, providerInputs);
        return configurationLoaderInputProcessor.processRequestedInputs(userInputs);
    }

    /**
     * Clearing the handler sends later onSuccess, promptForProviderInput and onActivityResult
     * calls back down the activation screen path.
     */
    void clearQrCodeContext() {
        qrCodeReaderActionHandler = null;
        this.barcodeData = null;
    }

    /**
     * Intent creation sits in its own method so that a subclass in the package can return another
     * Intent.
     */
    Intent provideIntent() {
        return new Intent();
    }
}
