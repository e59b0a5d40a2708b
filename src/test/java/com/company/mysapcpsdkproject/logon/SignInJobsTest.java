/*
 * Runs the onboarding flows of LogonActivity against a MobileServicesStandIn started for each
 * test. setUp points the sign-in at that server both through a system property and through managed
 * app restrictions, holds a client passcode policy on it and makes FlowManagerService bindable;
 * tearDown clears the property and closes the server. Each screen the flow starts is found through
 * SignInDriver.next, built from its intent, filled in, and its result handed back to the screen
 * that started it. firstStart comes before nextStart in a test, since a next start needs the
 * passcode and store a first start left behind; the callbacks let a test handle extra screens
 * before the sign-in finishes.
 */
package com.company.mysapcpsdkproject.logon;

import static com.company.mysapcpsdkproject.logon.SignInDriver.next;
import static com.company.mysapcpsdkproject.logon.SignInDriver.returnResult;
import static com.company.mysapcpsdkproject.logon.SignInDriver.start;
import static com.company.mysapcpsdkproject.logon.SignInDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.sap.cloud.android.odata.espmcontainer.Product;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActivity;
import com.sap.cloud.mobile.flow.onboarding.storemanager.StoreManagerStep;
import com.sap.cloud.mobile.foundation.authentication.WebViewActivity;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.fingerprint.FingerprintActivity;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenActivity;
import com.sap.cloud.mobile.onboarding.passcode.ConfirmPasscodeActivity;
import com.sap.cloud.mobile.onboarding.passcode.EnterPasscodeActivity;
import com.sap.cloud.mobile.onboarding.passcode.SetPasscodeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import android.widget.EditText;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The sign-in's jobs against the Mobile Services stand-in. First start: welcome screen, the configuration
 * (managed, pointing at the stand-in), OAuth2 sign-in, settings download, a passcode set (one breaking the policy
 * refused) and confirmed, then the app's entry screen, whose ESPM service reads from the stand-in. Next start:
 * the passcode unlocks (a wrong one is refused), then the entry screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private MobileServicesStandIn standIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = MobileServicesStandIn.start();
        // One trailing slash is stripped for the property, while the managed ServiceUrl below
        // keeps the URL whole.
        System.setProperty(OnboardingFlows.MOBILE_SERVICES_URL_PROPERTY, standIn.url().replaceAll("/$", ""));
        Bundle managed = new Bundle();
        managed.putString("ServiceUrl", standIn.url());
        // The URL reaches the sign-in's configuration as a managed application restriction.
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(managed);
        // The policy asks for 8 characters including a digit, with fingerprint off and 3 tries;
        // every passcode in these tests is chosen against it.
        standIn.holdClientPolicy("YOUR_APPLICATION_ID", new JSONObject().put("passwordPolicy", new JSONObject()
                .put("passwordPolicyEnabled", true).put("passwordPolicyMinLength", 8)
                .put("passwordPolicyDigitRequired", true).put("passwordPolicyFingerprintEnabled", false)
                .put("passwordPolicyRetryLimit", 3)));
        // Registered before any LogonActivity is built.
        SignInDriver.bindableFlowManagerService();
    }

    @After
    public void tearDown() {
        System.clearProperty(OnboardingFlows.MOBILE_SERVICES_URL_PROPERTY);
        standIn.close();
    }

    /**
     * Types into the passcode field and presses done; the set, confirm and enter screens share
     * these ids.
     */
    private static void enter(android.app.Activity screen, String passcode) {
        ((EditText) screen.findViewById(R.id.passcode_field)).setText(passcode);
        screen.findViewById(R.id.done_button).performClick();
    }

    @Test
    public void firstStartSignsInSetsThePasscodeAndOpensTheApp() throws Exception {
        firstStart(() -> { });
    }

    /**
     * afterPasscodeSet runs after both passcode screens have handed back their results and before
     * the sign-in is waited on.
     */
    private void firstStart(Runnable afterPasscodeSet) throws Exception {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        // next passes over started intents of other types, so the presentation screen is found
        // even with others queued ahead of it.
        Intent welcomePresentation = next(FlowPresentationActivity.class);
        FlowPresentationActivity presentation = start(FlowPresentationActivity.class, welcomePresentation);
        Intent welcomeIntent = next(LaunchScreenActivity.class);
        LaunchScreenActivity welcome = start(LaunchScreenActivity.class, welcomeIntent);
        // The primary button ends the welcome screen, whose result goes to the presentation screen
        // under the intent that started it.
        welcome.findViewById(R.id.launchscreen_button_primary).performClick();
        returnResult(welcome, presentation, welcomeIntent);

        // OAuth2: the sign-in page; the stand-in answers the authorize URL with a redirect carrying a code.
        Intent signIn = next(WebViewActivity.class);
        // The controller is kept so the page can be torn down once its redirect is handled.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, signIn).setup();
        WebView webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // The authorize URL the page loaded is fetched with redirects off, so the server's
        // redirect and its Location header come back unfollowed.
        Response authorize = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(shadowOf(webView).getLastLoadedUrl()).build()).execute();
        String redirect = authorize.header("Location");
        // The redirect carrying the code is handed to the page's WebViewClient, first as a
        // navigation and then as a page start.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, redirect, null);
        // The sign-in page is destroyed before the next screen is looked for.
        page.pause().stop().destroy();

        // Settings downloaded: the passcode policy asks for 8 characters with a digit.
        Intent setPresentation = next(FlowPresentationActivity.class);
        presentation = start(FlowPresentationActivity.class, setPresentation);
        Intent setIntent = next(SetPasscodeActivity.class);
        SetPasscodeActivity set = start(SetPasscodeActivity.class, setIntent);
        // Entry waits until the instruction header shows.
        waitFor(() -> set.findViewById(R.id.header_instruction_text).isShown());
        // abcdefgh has no digit, so it is refused and no screen starts; peek leaves the queue as
        // it is.
        enter(set, "abcdefgh");
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        // abcdefg1 has 8 characters including a digit, so it passes and the confirm screen
        // follows.
        enter(set, "abcdefg1");
        Intent confirmIntent = next(ConfirmPasscodeActivity.class);
        ConfirmPasscodeActivity confirm = start(ConfirmPasscodeActivity.class, confirmIntent);
        enter(confirm, "abcdefg1");
        // Results go back in reverse order of starting: confirm to set, then set to the
        // presentation screen.
        returnResult(confirm, set, confirmIntent);
        returnResult(set, presentation, setIntent);
        afterPasscodeSet.run();

        // The entry screen must be the last activity started, and the store database must exist
        // once the sign-in finishes.
        waitFor(logon::isFinishing);
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(LogonActivity.ENTRY_ACTIVITY, entry.getComponent().getClassName());
        assertTrue(app.getDatabasePath(StoreManagerStep.DATABASE).exists());
        // the OData services opened under the service root the sign-in gave read their data there
        assertEquals("Travel Bag", ((SAPWizardApplication) app).getSAPServiceManager().getESPMContainer()
                .getProduct(new DataQuery().withKey(Product.key("P003"))).getName());
    }

    /** A next start: the passcode screen; a wrong passcode first when given; ends on the entry screen. */
    private void nextStart(String wrongPasscode, String passcode, Runnable afterUnlock) throws Exception {
        // The flow now presents the passcode entry screen instead of the welcome screen.
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        FlowPresentationActivity presentation = start(FlowPresentationActivity.class, next(FlowPresentationActivity.class));
        Intent enterIntent = next(EnterPasscodeActivity.class);
        EnterPasscodeActivity enter = start(EnterPasscodeActivity.class, enterIntent);
        if (wrongPasscode != null) {
            enter(enter, wrongPasscode);
            TextInputLayout input = enter.findViewById(R.id.inputLayout);
            waitFor(() -> input.getError() != null);
            // With a retry limit of 3, one wrong try leaves 2, which the error reports while the
            // screen stays open.
            assertEquals("Wrong passcode. 2 attempts left.", input.getError().toString());
            assertFalse(enter.isFinishing());
        }
        enter(enter, passcode);
        // The right passcode ends the entry screen and its result goes to the presentation screen.
        returnResult(enter, presentation, enterIntent);
        // afterUnlock runs before the wait on the sign-in, so any further screen the flow presents
        // can be handled there.
        afterUnlock.run();

        waitFor(logon::isFinishing);
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(LogonActivity.ENTRY_ACTIVITY, entry.getComponent().getClassName());
    }

    @Test
    public void nextStartUnlocksWithThePasscodeAndRefusesAWrongOne() throws Exception {
        // abcdefg2 differs from the set abcdefg1 in its last digit, so it is refused once before
        // the right one unlocks.
        firstStart(() -> { });
        nextStart("abcdefg2", "abcdefg1", () -> { });
    }

    /** Change passcode: once the policy asks for more than the passcode has, a new one is set, and it unlocks. */
    @Test
    public void passcodeChangesWhenThePolicyNoLongerAllowsIt() throws Exception {
        firstStart(() -> { });
        // passwordPolicyUpperRequired is added, so abcdefg1 no longer meets the policy.
        standIn.holdClientPolicy("YOUR_APPLICATION_ID", new JSONObject().put("passwordPolicy", new JSONObject()
                .put("passwordPolicyEnabled", true).put("passwordPolicyMinLength", 8)
                .put("passwordPolicyDigitRequired", true).put("passwordPolicyUpperRequired", true)
                .put("passwordPolicyFingerprintEnabled", false).put("passwordPolicyRetryLimit", 3)));
        // The old passcode still unlocks; the flow then presents a set-passcode screen, handled in
        // the callback.
        nextStart(null, "abcdefg1", () -> {
            try {
                FlowPresentationActivity presentation = start(FlowPresentationActivity.class, next(FlowPresentationActivity.class));
                Intent setIntent = next(SetPasscodeActivity.class);
                SetPasscodeActivity set = start(SetPasscodeActivity.class, setIntent);
                waitFor(() -> set.findViewById(R.id.header_instruction_text).isShown());
                // Abcdefg1 has 8 characters, an upper-case letter and a digit, meeting the new
                // policy.
                enter(set, "Abcdefg1");
                Intent confirmIntent = next(ConfirmPasscodeActivity.class);
                ConfirmPasscodeActivity confirm = start(ConfirmPasscodeActivity.class, confirmIntent);
                enter(confirm, "Abcdefg1");
                returnResult(confirm, set, confirmIntent);
                returnResult(set, presentation, setIntent);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Now abcdefg1 is refused once and Abcdefg1 unlocks.
        nextStart("abcdefg1", "Abcdefg1", () -> { });
    }

    /** Once the server turns the passcode policy off, the next start still unlocks and opens the app. */
    @Test
    public void nextStartOpensTheAppWhenThePolicyIsTurnedOff() throws Exception {
        firstStart(() -> { });
        // passwordPolicyEnabled set to false turns the policy off.
        standIn.holdClientPolicy("YOUR_APPLICATION_ID", new JSONObject().put("passwordPolicy", new JSONObject()
                .put("passwordPolicyEnabled", false)));
        // The passcode from the first start still unlocks.
        nextStart(null, "abcdefg1", () -> { });
    }

    @Test
    public void fingerprintIsEnabledAfterThePasscodeAndUnlocksTheNextStart() throws Exception {
        // The device is made fingerprint-capable: permission granted, hardware detected, a finger
        // enrolled and the device secure.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager sensor = app.getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(sensor)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(sensor)).setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // The same policy as setUp, but with passwordPolicyFingerprintEnabled true.
        standIn.holdClientPolicy("YOUR_APPLICATION_ID", new JSONObject().put("passwordPolicy", new JSONObject()
                .put("passwordPolicyEnabled", true).put("passwordPolicyMinLength", 8)
                .put("passwordPolicyDigitRequired", true).put("passwordPolicyFingerprintEnabled", true)
                .put("passwordPolicyRetryLimit", 3)));
        // Once the passcode is set, the flow presents the fingerprint screen, which touchSensor
        // accepts.
        firstStart(() -> {
            try {
                touchSensor(sensor);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // On this start no passcode is entered; touching the sensor alone must open the entry
        // screen.
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        touchSensor(sensor);
        waitFor(logon::isFinishing);
        assertEquals(LogonActivity.ENTRY_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fingerprint screen the flow presents; the finger on the sensor is accepted. */
    private void touchSensor(FingerprintManager sensor) throws InterruptedException {
        FlowPresentationActivity presentation = start(FlowPresentationActivity.class, next(FlowPresentationActivity.class));
        Intent fingerprintIntent = next(FingerprintActivity.class);
        FingerprintActivity fingerprint = start(FingerprintActivity.class, fingerprintIntent);
        // Up to 300 rounds of 10 ms, each idling the looper and reporting a successful touch,
        // until the screen finishes.
        for (int i = 0; i < 300 && !fingerprint.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                ((ShadowFingerprintManager) Shadow.extract(sensor)).authenticationSucceeds();
            } catch (IllegalStateException notListeningYet) {
                // The screen asks the sensor to listen once it has its cipher.
            }
            Thread.sleep(10);
        }
        // The fingerprint screen's result goes back to the presentation screen that started it.
        returnResult(fingerprint, presentation, fingerprintIntent);
    }
}
