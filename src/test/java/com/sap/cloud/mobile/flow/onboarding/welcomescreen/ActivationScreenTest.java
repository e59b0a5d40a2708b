package com.sap.cloud.mobile.flow.onboarding.welcomescreen;

import static com.company.mysapcpsdkproject.logon.SignInDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.company.mysapcpsdkproject.logon.LogonActivity;
import com.sap.cloud.mobile.flow.Flow;
import com.sap.cloud.mobile.flow.FlowActionHandler;
import com.sap.cloud.mobile.flow.FlowContext;
import com.sap.cloud.mobile.flow.FlowManagerImpl;
import com.sap.cloud.mobile.flow.FlowManagerService;
import com.sap.cloud.mobile.flow.Step;
import com.sap.cloud.mobile.flow.StepActionHandler;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActivity;
import com.sap.cloud.mobile.foundation.authentication.WebViewActivity;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoader;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationLoaderCallback;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.ConfigurationProviderError;
import com.sap.cloud.mobile.foundation.configurationprovider.DiscoveryServiceConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.JsonConfigurationProvider;
import com.sap.cloud.mobile.foundation.configurationprovider.ProviderIdentifier;
import com.sap.cloud.mobile.foundation.configurationprovider.UserInputs;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;
import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.activation.ActivationActivity;
import com.sap.cloud.mobile.onboarding.activation.ActivationSettings;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenActivity;
import com.sap.cloud.mobile.onboarding.utility.OnboardingType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The activation screen the welcome step opens when no configuration answers (the launcher with
 * no managed configuration). An e-mail typed there goes back to the step, which hands it to the app's configuration
 * loader; its discovery lookup, pointed at the stand-in, answers with the configuration, or finds none and the
 * activation screen comes back. A QR code's content, handed to the step as the reader's action handler does, is
 * taken as the configuration, and the activation screen closes with the reader's success. The flow manager the
 * welcome step runs on keeps a flow on its own steps when another flow starts meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MobileServicesStandIn standIn;
    private FlowManagerService service;
    private final WelcomeScreenStep step = new WelcomeScreenStep();

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
        // The flow manager service that the launcher and the screens' action handlers bind to.
        service = Robolectric.buildService(FlowManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlowManagerService.class),
                service.onBind(new Intent(app, FlowManagerService.class)));
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Records the loader's outcome; an input request is what makes the step open the activation screen. */
    private static class Recorder extends ConfigurationLoaderCallback {
        volatile boolean inputRequired;
        volatile boolean done;
        volatile boolean success;
        volatile ProviderIdentifier completedWith;

        @Override
        public void onCompletion(ProviderIdentifier providerId, boolean successful) {
            completedWith = providerId;
            success = successful;
            done = true;
        }

        @Override
        public void onInputRequired(ConfigurationLoader loader, UserInputs requestedInput) {
            inputRequired = true;
        }

        @Override
        public void onError(ConfigurationLoader loader, ProviderIdentifier providerId, UserInputs requestedInput,
                            ConfigurationProviderError error) {
            loader.processRequestedInputs(new UserInputs());
        }
    }

    /** Starts the loader as the welcome step's, and waits until it asks for input. */
    private Recorder load(ConfigurationProvider provider) throws Exception {
        // The welcome step as the flow manager's current step.
        Field steps = FlowManagerImpl.class.getDeclaredField("steps");
        steps.setAccessible(true);
        steps.set(service.getFlowManager(), new Step[]{step});
        Recorder recorder = new Recorder();
        ConfigurationLoader loader = new ConfigurationLoader(recorder, new ConfigurationProvider[]{provider},
                new WelcomeScreenConfigurationPersister(step));
        Field processor = WelcomeScreenStep.class.getDeclaredField("configurationLoaderInputProcessor");
        processor.setAccessible(true);
        processor.set(step, new ConfigurationLoaderInputProcessor(loader));
        loader.loadConfiguration();
        waitFor(() -> recorder.inputRequired);
        return recorder;
    }

    /** The activation screen as the welcome step opens it. */
    private static ActivationActivity openActivation(OnboardingType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class);
        ActivationSettings settings = new ActivationSettings();
        settings.setActivationType(type);
        settings.setActionHandler("com.sap.cloud.mobile.flow.onboarding.welcomescreen.ActivationScreenActionHandlerImpl");
        settings.saveToIntent(intent);
        return Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
    }

    private JSONObject stepResult() throws Exception {
        Field state = WelcomeScreenStep.class.getDeclaredField("CONFIG_STATE");
        state.setAccessible(true);
        return ((WelcomeScreenStep.ConfigurationState) state.get(step)).getResult();
    }

    /** Types the e-mail on the activation screen the welcome screen opened, and hands its result back. */
    private void activate(Activity welcome, Intent intent, String email) throws Exception {
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.activation_email_address)).setText(email);
        screen.findViewById(R.id.activationscreen_button_discovery).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(email, shadowOf(screen).getResultIntent().getStringExtra(WelcomeScreenStep.DISCOVERY_SVC_EMAIL));
        shadowOf(welcome).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    @Test
    public void emailTypedOnTheActivationScreenFetchesTheConfigurationFromTheDiscoveryService() throws Exception {
        // No managed configuration; the app's discovery lookup goes to the stand-in.
        System.setProperty(DiscoveryServiceConfigurationProvider.DISCOVERY_SERVICE_URL_PROPERTY, standIn.url().replaceAll("/$", ""));
        try {
            Robolectric.buildActivity(LogonActivity.class).setup();
            Intent presentationIntent = next(FlowPresentationActivity.class);
            FlowPresentationActivity presentation = Robolectric.buildActivity(FlowPresentationActivity.class, presentationIntent).setup().get();
            Intent welcomeIntent = next(LaunchScreenActivity.class);
            LaunchScreenActivity welcome = Robolectric.buildActivity(LaunchScreenActivity.class, welcomeIntent).setup().get();
            welcome.findViewById(R.id.launchscreen_button_primary).performClick();

            // No configuration: the activation screen. The discovery service knows the app's addresses at moh.example
            // only: another address brings the activation screen back, one it knows leads on.
            standIn.holdApplicationConfiguration("YOUR_APPLICATION_ID", "moh.example", new JSONObject().put("ServiceUrl", standIn.url()));
            activate(welcome, next(ActivationActivity.class), "organiser@unknown.example");
            activate(welcome, next(ActivationActivity.class), "organiser@moh.example");

            // The discovery service's configuration is taken: the welcome screen closes and the OAuth2 sign-in follows.
            waitFor(welcome::isFinishing);
            MobileServicesStandIn.Received last = standIn.received().get(standIn.received().size() - 1);
            assertTrue(last.path, last.path.contains("AppConfigID='YOUR_APPLICATION_ID',EmailAddress='organiser@moh.example'"));
            assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
            shadowOf(presentation).receiveResult(welcomeIntent, Activity.RESULT_OK, shadowOf(welcome).getResultIntent());
            next(WebViewActivity.class);
        } finally {
            System.clearProperty(DiscoveryServiceConfigurationProvider.DISCOVERY_SERVICE_URL_PROPERTY);
        }
    }

    @Test
    public void aFlowStartedWhileAnotherWaitsOnAStepLeavesTheFirstFlowItsSteps() {
        // The launcher started again while the first flow waits on its welcome screen.
        List<Step> ran = new ArrayList<>();
        List<StepActionHandler> waiting = new ArrayList<>();
        FlowManagerImpl manager = new FlowManagerImpl((s, context, handler) -> {
            ran.add(s);
            waiting.add(handler);
        });
        Step welcome = new Step() { }, oAuth = new Step() { }, store = new Step() { };
        Flow onboard = new Flow("onboard");
        onboard.setSteps(new Step[]{welcome, oAuth});
        Flow reset = new Flow("reset");
        reset.setSteps(new Step[]{store});
        FlowActionHandler ignored = new FlowActionHandler() {
            @Override
            public void onSuccess(FlowContext flowContext) { }

            @Override
            public void onFailure(Throwable t) { }
        };
        FlowContext context = new FlowContext() { };
        manager.execute(onboard, context, ignored);
        manager.execute(reset, context, ignored);
        waiting.get(0).onSuccess(context);
        assertEquals(Arrays.asList(welcome, store, oAuth), ran);
    }

    @Test
    public void qrCodeContentFromTheReaderIsTakenAsTheConfiguration() throws Exception {
        Recorder recorder = load(new JsonConfigurationProvider());
        ActivationActivity screen = openActivation(OnboardingType.BARCODE_ONBOARDING);
        // The title is a headline, not the instruction's body text.
        assertTrue(((TextView) screen.findViewById(R.id.activationscreen_title)).getTextSize()
                > ((TextView) screen.findViewById(R.id.activationscreen_instruction)).getTextSize());
        screen.findViewById(R.id.activationscreen_button_qrcode_scan).performClick();
        ShadowActivity.IntentForResult reader = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActivity", reader.intent.getComponent().getClassName());

        // What the reader's action handler hands the welcome step for a scanned code.
        step.onQrCodeResult("{\"ServiceUrl\":\"" + standIn.url() + "\"}", new QRCodeReaderActionHandlerImpl());
        waitFor(() -> recorder.done);
        assertTrue(recorder.success);
        assertEquals(ProviderIdentifier.JSON_CONFIGURATION_PROVIDER, recorder.completedWith);
        assertEquals(standIn.url(), stepResult().getString("ServiceUrl"));

        // The reader closes with success; the activation screen closes with it.
        shadowOf(screen).receiveResult(reader.intent, Activity.RESULT_OK, new Intent());
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
