/*
 * Checks LogonActivity's start against a FlowManagerService that setUp makes bindable through
 * SignInDriver. Each test follows the started intents from LogonActivity to
 * FlowPresentationActivity to LaunchScreenActivity, building each screen from the intent before
 * it. The second test first creates the application's secure store database, then resets the app
 * and checks the restarted sign-in has removed it once the welcome screen shows.
 */
package com.company.mysapcpsdkproject.logon;

import static com.company.mysapcpsdkproject.logon.SignInDriver.nextStarted;
import static com.company.mysapcpsdkproject.logon.SignInDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationActivity;
import com.sap.cloud.mobile.flow.onboarding.storemanager.StoreManagerStep;
import com.sap.cloud.mobile.foundation.securestore.SecureKeyValueStore;
import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.launchscreen.LaunchScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogonActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The binding is registered before any LogonActivity is built in a test.
        SignInDriver.bindableFlowManagerService();
    }

    /** The welcome screen the ONBOARD flow presents through FlowPresentationActivity. */
    private LaunchScreenActivity welcomeScreen(LogonActivity logon) throws InterruptedException {
        // nextStarted idles the looper until the sign-in has started a screen.
        Intent presentation = nextStarted(logon);
        assertEquals(FlowPresentationActivity.class.getName(), presentation.getComponent().getClassName());
        FlowPresentationActivity flowPresentation = start(FlowPresentationActivity.class, presentation);
        Intent welcome = nextStarted(flowPresentation);
        assertEquals(LaunchScreenActivity.class.getName(), welcome.getComponent().getClassName());
        return start(LaunchScreenActivity.class, welcome);
    }

    @Test
    public void firstStartShowsTheWelcomeScreen() throws InterruptedException {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        LaunchScreenActivity welcome = welcomeScreen(logon);
        // The headline must match the app's own welcome string.
        assertEquals(app.getString(com.calvera.moh.R.string.welcome_screen_headline_label),
                ((TextView) welcome.findViewById(R.id.launchscreen_headline)).getText().toString());
        // The sign-in stays open under the welcome screen.
        assertFalse(logon.isFinishing());
    }

    /** Logout: resetApp returns to the sign-in, which clears the application store and starts at the welcome screen. */
    @Test
    public void logoutClearsTheStoreAndReturnsToTheWelcomeScreen() throws Exception {
        SecureKeyValueStore applicationStore = new SecureKeyValueStore(app, StoreManagerStep.DATABASE);
        // Opening with a null key and closing creates the database file, which the assert below
        // needs in place.
        applicationStore.open(null);
        applicationStore.close();
        assertTrue(app.getDatabasePath(StoreManagerStep.DATABASE).exists());

        // resetApp must start LogonActivity again from the application.
        SAPWizardApplication.getApp().resetApp(app);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), restart.getComponent().getClassName());
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, restart).setup().get();

        welcomeScreen(logon);
        // By the time the welcome screen shows, the store database is gone.
        assertFalse(app.getDatabasePath(StoreManagerStep.DATABASE).exists());
    }
}
